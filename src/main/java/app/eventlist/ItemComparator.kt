/*
 * Orders items by one of three strategies chosen by kind, with context supplying what each
 * strategy needs. Kind 0 sorts MatchItems by day, then by a competition ranking taken from a
 * HashMap, then by exact start time. Kind 1 sorts TeamAssignments by age through the SportsType,
 * then by start date. Any other kind applies an array of selector functions in turn. The casts of
 * a, b and context fail if the caller passes the wrong types for the kind.
 */
package app.eventlist

import app.list.MiscUtils
import kotlin.comparisons.compareValues
import com.sap.sports.scoutone.match.MatchItem
import com.sap.sports.scoutone.person.TeamAssignment
import com.sap.sports.scoutone.sportstype.SportsType
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Comparator

class ItemComparator( val kind: Int, val context: Serializable? ) : Comparator<Any?>
{
    override fun compare( a: Any?, b: Any? ): Int
    {
        when( kind )
        {
            0 ->
            {
                a as MatchItem
                b as MatchItem

                // Comparing day-truncated values first groups matches by calendar day, so the
                // competition ranking below only orders matches that fall on the same day.
                var result = MiscUtils.truncateToDay( a.startDateTime )
                        .compareTo( MiscUtils.truncateToDay( b.startDateTime ) )

                // resolve by competitions level
                if( result == 0 )
                {
                    @Suppress("UNCHECKED_CAST")
                    val competitionSortings = context as HashMap<String, Int>

                    val key1 = a.competitionId
                    // Missing or unranked competition ids fall back to 99999, so with ranks 1 and
                    // 3 for two ids, an unranked match sorts after both.
                    val c1 = ( if( key1 != null && competitionSortings.contains( key1 ) ) competitionSortings[key1]!! else 99999 )

                    val key2 = b.competitionId
                    val c2 = ( if( key2 != null && competitionSortings.contains( key2 ) ) competitionSortings[key2]!! else 99999 )

                    result = c1.compareTo( c2 )
                }
                
                // The final tie-break on exact start time orders matches within the same day and
                // competition rank.
                return if( result == 0 ) a.startDateTime.compareTo( b.startDateTime ) else result
            }

            1 ->
            {
                a as TeamAssignment
                b as TeamAssignment

                var result = 0

                // resolve by "special age" in first place
                val sportsType = context as SportsType?
                if( sportsType != null )
                {
                    result = SportsType.ageCompare( sportsType, a.teamAge, b.teamAge )
                }

                // resolve by start date next
                if( result == 0 )
                {
                    val sdf = SimpleDateFormat( "yyyy-MM-dd" )
                    val d1 = try { sdf.parse( a.startDate ) } catch( e : ParseException ) { null }
                    // Dates that fail to parse count as 0L, so they sort before any parsed date
                    // after 1970.
                    val t1 = d1?.time ?: 0L
                    val d2 = try { sdf.parse( b.startDate ) } catch( e : ParseException ) { null }
                    val t2 = d2?.time ?: 0L

                    if( t1 != t2 )
                        result = if( t1 - t2 <= 0 ) -1 else 1
                }

                return result
            }

            else ->
            {
                @Suppress("UNCHECKED_CAST")
                val selectors = context as Array<(Any?) -> Comparable<Any?>>
                for( selector in selectors )
                {
                    // compareValues puts null before any non-null value. The first selector with a
                    // non-zero result decides, and if every selector ties the result is 0.
                    val compareTo = compareValues( selector.invoke( a ), selector.invoke( b ) )

                    if( compareTo != 0 )
                    {
                        return compareTo
                    }
                }
                return 0
            }
        }
    }
}
