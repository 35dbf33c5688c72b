/*
 * Robolectric tests against a real CalendarDatabase on the test application context. Each test
 * gets a database opened in setUp and closed in tearDown, and the tests cover Hijri conversion,
 * holiday and event lookups, and agenda writes.
 */
package app.calendar.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalbetor.hijri.calendar.R;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalendarDatabaseTest {

    private CalendarDatabase database;

    @Before
    public void setUp() {
        // RuntimeEnvironment.getApplication supplies the Android context that Robolectric
        // simulates, so the database runs without a device.
        database = new CalendarDatabase(RuntimeEnvironment.getApplication());
        database.open();
    }

    @After
    public void tearDown() {
        database.close();
    }

    @Test
    public void hijriDateOfYearWithEmptyTable() {
        // 1 Shawwal 1445 (Eid al-Fitr) fell on 10 April 2024.
        assertEquals("1445-10-01", database.toHijri("2024-04-10"));
        assertEquals("1445-09-30", database.toHijri("2024-04-09"));
        assertEquals("2024-04-10", database.toGregorian("1445-10-01"));
        // 10 Shawwal is nine days after 1 Shawwal, and 10 April plus nine days gives 19 April.
        assertEquals("2024-04-19", database.toGregorian("1445-10-10"));
        // Hijri months have at most 30 days and twelve of them cover only 360 days, so any 365-day
        // year holds at least twelve month starts.
        assertTrue(database.getHisabList(2024).size() >= 12);
    }

    @Test
    public void holidaysByDateAndByNameAndYear() {
        List<Holiday> onDate = database.getHolidays("2024-08-17", 1, 0);
        assertEquals(1, onDate.size());
        assertEquals(R.string.indo_0001, onDate.get(0).getNameResId());
        // The same date gives one holiday when the third argument is 13 and none when it is 1, so
        // that argument filters the result.
        assertEquals(1, database.getHolidays("2024-02-01", 2, 13).size());
        assertEquals(0, database.getHolidays("2024-02-01", 2, 1).size());

        List<Holiday> thanksgiving = database.getHolidays(2024, R.string.usa_0010, 7, 0);
        assertEquals(1, thanksgiving.size());
        // 28 November 2024 is the fourth Thursday of November.
        assertEquals("2024-11-28", thanksgiving.get(0).getDate());
        // This is the same date as 1 Shawwal 1445 in the conversion test above.
        assertEquals("2024-04-10", database.getHolidays(2024, R.string.hijri_0007, 1, 0).get(0).getDate());
        assertEquals("2024-02-10", database.getHolidays(2024, R.string.chinese_0001, 1, 0).get(0).getDate());
        assertEquals(8, database.getHolidayByDate("2024-04-10").getType());

        assertEquals("Hari Kartini", database.getEvents(21, 4, 0).get(0).getTitle());
    }

    @Test
    public void agendaWrittenAndReadBack() {
        database.insertAgenda(0, 1718000000L, 1717999400L, "Meeting", 3, 5);
        AgendaEntry entry = database.getAgenda(1718000000L);
        assertEquals("Meeting", entry.getAgenda());
        assertEquals(1717999400L, entry.getTimeTo());
        assertEquals(3, entry.getIcon());
        assertEquals(5, entry.getColor());
        assertEquals(1, database.getAgendaList().size());

        // Passing the first entry's time as the first argument moves that entry. Afterwards the
        // old time finds nothing, and the list's first entry is the moved one.
        database.insertAgenda(1718000000L, 1718003600L, 1718003000L, "Moved", 3, 5);
        assertNull(database.getAgenda(1718000000L));
        assertEquals("Moved", database.getAgendaList().get(0).getAgenda());
    }
}
