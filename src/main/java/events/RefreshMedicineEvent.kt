package events

/** Posted on EventBus when the medicine reminders changed; the lists reload from page 1. */
class RefreshMedicineEvent
