/*
 * Exercises AlarmScheduler against Robolectric's AlarmManager shadow. Alarms are found by their
 * PendingIntent request code: 1000+i is five minutes before prayer i (0 to 4, in KEYS order),
 * 2000+i is at the prayer and 3000+i is five minutes after it. Firing an alarm only records the
 * started service or activity, so each test builds that component itself and drives it. setUp
 * shifts the default zone and stores place T1 as the region; tearDown puts the zone back.
 */
package com.dalbetor.calendar.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.calendar.db.CalendarDatabase;

import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.calendar.wizard.WizardAlarm;
import com.dalbetor.hijri.calendar.R;

import java.util.GregorianCalendar;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    private static final String[] KEYS = {"SHUBUH", "DHUHUR", "ASHAR", "MAGHRIB", "ISYA"};

    /**
     * Read when the instance is built, before setUp changes the default, so tearDown can restore
     * it.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Application context;
    private AlarmManager alarmManager;

    // The clock can't be set, so the zone is: it makes now 00:30 local time at a place on the
    // equator whose longitude fits the zone, and all of today's prayers lie ahead.
    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long day = 86400000L;
        // 1800000 ms is half an hour. With now at 10:00 UTC (36000000 ms into the day), this gives
        // floorMod(-34200000, day) = 52200000.
        long offset = Math.floorMod(1800000L - System.currentTimeMillis() % day, day);
        // Keeps the offset within half a day either way. The example becomes -34200000 (-9.5 h),
        // making local time 00:30.
        if (offset > day / 2) offset -= day;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "Test"));
        CalendarDatabase database = new CalendarDatabase(context);
        database.open();
        // Converts the offset to degrees at 240000 ms (four minutes) per degree and to hours at
        // 3600000 ms. For -34200000 ms that is -142.5° and -9.5 h.
        database.insertPlace("", "T1", "Test", 0, offset / 240000.0, offset / 3600000.0, 0);
        database.close();
        new CalendarSettings(context).setRegion("T1");
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private ScheduledAlarm alarm(int requestCode) {
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // Returns the first alarm with this request code, or null if none has it.
            if (shadowOf(alarm.operation).getRequestCode() == requestCode) return alarm;
        }
        return null;
    }

    private String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void schedulesReminderAzanAndElapsedAlarmsOfTheFivePrayers() {
        AlarmScheduler scheduler = new AlarmScheduler(context);
        scheduler.createDailyAlarms();
        Map times = scheduler.getPraytimes();
        GregorianCalendar today = new GregorianCalendar();
        long last = 0;
        for (int i = 0; i < 5; i++) {
            String[] time = ((String) times.get(KEYS[i])).split(":");
            // Builds today's date at the prayer's HH:mm:ss in the test zone and cuts it to whole
            // seconds.
            long at = new GregorianCalendar(today.get(GregorianCalendar.YEAR), today.get(GregorianCalendar.MONTH),
                    today.get(GregorianCalendar.DATE), Integer.parseInt(time[0]), Integer.parseInt(time[1]),
                    Integer.parseInt(time[2])).getTimeInMillis() / 1000 * 1000;
            // Prayer times must rise strictly through KEYS order.
            assertTrue(KEYS[i], at > last);
            last = at;
            assertEquals(at, alarm(2000 + i).triggerAtTime);
            assertEquals(at - 5 * 60000, alarm(1000 + i).triggerAtTime);
            assertEquals(at + 5 * 60000, alarm(3000 + i).triggerAtTime);
            Intent azan = shadowOf(alarm(2000 + i).operation).getSavedIntent();
            assertEquals(NotificationService.class.getName(), azan.getComponent().getClassName());
            assertEquals(i, azan.getLongExtra("extra_praytime", -1));
            assertEquals(1, azan.getIntExtra("extra_type", -1));
        }
        // Five prayers with three alarms each, and nothing else scheduled.
        assertEquals(15, shadowOf(alarmManager).getScheduledAlarms().size());
    }

    @Test
    public void azanAlarmPostsTheNotificationWithThePrayerAndItsSound() {
        new AlarmScheduler(context).createDailyAlarms();
        // 2001 is the azan alarm for index 1 (DHUHUR). Firing it records the service start, which
        // is then run by hand with startCommand.
        shadowOf(alarmManager).fireAlarm(alarm(2001));
        Intent started = shadowOf(context).getNextStartedService();
        Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification("dalbetor.extra.PRAYTIME", 1230);
        assertNotNull(notification);
        assertEquals("android.resource://" + context.getPackageName() + "/" + R.raw.adzan_others_1,
                notification.sound.toString());
        // FLAG_INSISTENT is expected to be set.
        assertTrue((notification.flags & Notification.FLAG_INSISTENT) != 0);
        // The RemoteViews are inflated into a FrameLayout so that their text can be read.
        android.view.View view = notification.contentView.apply(context, new FrameLayout(context));
        assertEquals("It is time for Dhuhr", text(view, R.id.txtTitleNotif));
    }

    @Test
    public void withNotificationType1TheAlarmOpensWizardAlarmWhichPlaysUntilClosed() {
        // With notification type 1, reminders become activity PendingIntents. 1003 is the reminder
        // before index 3 (MAGHRIB).
        new CalendarSettings(context).setNotificationType(1);
        new AlarmScheduler(context).createDailyAlarms();
        ScheduledAlarm reminder = alarm(1003);
        assertTrue(shadowOf(reminder.operation).isActivityIntent());
        shadowOf(alarmManager).fireAlarm(reminder);
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(WizardAlarm.class.getName(), started.getComponent().getClassName());

        Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.tone_4);
        // Gives the media player shadow a 60000 ms duration for tone_4 with no preparation delay,
        // so that playback can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, sound), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<WizardAlarm> controller = Robolectric.buildActivity(WizardAlarm.class, started).setup();
        WizardAlarm activity = controller.get();
        assertEquals("5 minutes until Maghrib", text(activity.getWindow().getDecorView(), R.id.txtTitleNotif));
        // The private player field is read by reflection.
        MediaPlayer player = ReflectionHelpers.getField(activity, "player");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertTrue(player.isLooping());

        activity.findViewById(R.id.btnCloseNotif).performClick();
        assertTrue(activity.isFinishing());
        controller.destroy();
        // Destroying the activity leaves the player in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void deletedAgendaEntryLosesItsAlarm() {
        // Epoch seconds, one hour ahead. Entry B starts 600 s after A.
        long start = System.currentTimeMillis() / 1000 + 3600;
        CalendarDatabase database = new CalendarDatabase(context);
        database.open();
        database.insertAgenda(0, start, start, "A", 0, 0);
        database.insertAgenda(0, start + 600, start + 600, "B", 0, 0);
        database.close();
        new AlarmScheduler(context).updateAgendaAlarms();
        database.open();
        database.deleteEvent(start);
        database.close();
        new AlarmScheduler(context).updateAgendaAlarms();
        // After A is deleted and the alarms rescheduled, request code 4000 holds B's time in
        // milliseconds, and 4002 is gone.
        assertEquals((start + 600) * 1000, alarm(4000).triggerAtTime);
        assertNull(alarm(4002));
    }

    @Test
    public void bootBroadcastReschedulesTheDay() {
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(CalendarService.class.getName(), started.getComponent().getClassName());
        // The broadcast only starts CalendarService; no alarm exists until its intent is handled.
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());

        // onHandleIntent is run directly on the started intent. It leaves 16 alarms, including
        // 2004 and 9000.
        Robolectric.buildService(CalendarService.class, started).create().get().onHandleIntent(started);
        assertEquals(16, shadowOf(alarmManager).getScheduledAlarms().size());
        assertNotNull(alarm(2004));
        assertNotNull(alarm(9000));
    }
}
