package picker

interface OptionSelectListener
