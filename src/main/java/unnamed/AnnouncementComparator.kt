/*
 * A Comparator chosen by kind; an unknown kind fails only when compare is first called.
 */
package unnamed

import com.dalronex.kiwiotbaselib.openapi.result.Announcement

/** The order announcements are shown in; kind 12: the higher priority level first. */
class AnnouncementComparator(private val kind: Int) : Comparator<Announcement> {
    override fun compare(a: Announcement, b: Announcement): Int = when (kind) {
        // Comparing b to a reverses the order; with levels 1 and 3, the announcement at level 3
        // sorts first.
        12 -> b.priority.level.compareTo(a.priority.level)
        else -> throw IllegalStateException("AnnouncementComparator kind $kind")
    }
}
