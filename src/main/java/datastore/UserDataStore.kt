package datastore

/** The user's local state, injected by Koin. */
interface UserDataStore
