package viewmodels

import androidx.lifecycle.ViewModel

/** The blood sugar entry screen's view model; saving closes the screen from its scope. */
class BloodSugarViewModel : ViewModel()
