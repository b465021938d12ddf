package competitionfilter

/**
 * A competition of the competition filter list.
 */
class CompetitionItem(
    val competitionId: String,
    val name: String,
    val countryId: String?,
    val pictureId: String?,
    var selected: Boolean,
    val isFavorite: Boolean,
) {
    val id: String get() = competitionId
    val countryCode: String? get() = countryId
    val logoUrl: String? get() = pictureId
    @get:JvmName("isSelectedAlias") @set:JvmName("setSelectedAlias")
    var isSelected: Boolean
        get() = selected
        set(value) {
            selected = value
        }
}

/**
 * The entry that stands for the scouting events, which belong to no competition and have no logo.
 */
class CompetitionWithoutLogo(val title: String, var includeScoutingEvents: Boolean) {
    val name: String get() = title
    val id: String get() = title
    var selected: Boolean
        get() = includeScoutingEvents
        set(value) {
            includeScoutingEvents = value
        }
    @get:JvmName("isSelectedAlias") @set:JvmName("setSelectedAlias")
    var isSelected: Boolean
        get() = includeScoutingEvents
        set(value) {
            includeScoutingEvents = value
        }
}

/**
 * Header of a group of the list: a country, the favourites or the scouting events.
 */
class GroupHeaderItem(val title: String, val countryId: String?) {
    val competitionName: String get() = title
    val country: String? get() = countryId
}
