/*
 * onCreate reads the alarm extras, lets PraytimeNotifier choose the sound and the text, fills the
 * notification layout and starts a looping player. onDestroy releases that player, so the sound
 * lasts exactly as long as the activity.
 */
package com.dalbetor.calendar.wizard;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbetor.calendar.service.PraytimeNotifier;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.hijri.calendar.R;

/**
 * The full-screen alarm (NotificationType != 0): shows what the notification would show and plays
 * its sound on the alarm stream until closed.
 */
public class WizardAlarm extends Activity {

	private MediaPlayer player;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_notif);
		Bundle extras = getIntent().getExtras();
		// The same extras and fallbacks as NotificationService.
		long praytime = extras.getLong(getString(R.string.extra_praytime), 1);
		int type = extras.getInt(getString(R.string.extra_type), 1);
		int icon = extras.getInt(getString(R.string.extra_icon), R.drawable.ic_praytime_white);
		PraytimeNotifier notifier = new PraytimeNotifier();
		// getTitle and getBody are read only after prepareAlarm, on the same notifier. A null
		// sound ends the activity before anything is shown or played.
		Uri sound = notifier.prepareAlarm(this, praytime, type);
		if (sound == null) {
			finish();
			return;
		}
		((ImageView) findViewById(R.id.btnLogoNotif)).setImageResource(icon);
		((TextView) findViewById(R.id.txtTitleNotif)).setText(notifier.getTitle());
		((TextView) findViewById(R.id.txtDescNotif)).setText(notifier.getBody());
		findViewById(R.id.linNotify).setBackgroundResource(new CalendarSettings(this).getPrimaryDarkColor());
		findViewById(R.id.btnCloseNotif).setOnClickListener(new AlarmCloseClickListener(this));
		// player is assigned before any call that can fail, so a player whose source or prepare
		// failed is still released in onDestroy. In that case the screen stays up without sound.
		try {
			player = new MediaPlayer();
			// The stream type is set before prepare, as MediaPlayer requires, and looping keeps
			// the sound going until the screen closes.
			player.setAudioStreamType(AudioManager.STREAM_ALARM);
			player.setDataSource(this, sound);
			player.setLooping(true);
			player.prepare();
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// player is still null when onCreate ended early on a null sound, and the guard skips
		// release then.
		if (player != null) {
			player.release();
			player = null;
		}
		super.onDestroy();
	}
}
