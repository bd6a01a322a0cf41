package unnamed;

/** The type of an unused field of SavedList; it has no members. */
final class SavedRecord {
}
