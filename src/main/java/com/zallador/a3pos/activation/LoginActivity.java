/*
 * Login screen whose logic lives in LoginViewModel. It is reached through two start intents, one
 * of which clears the task. onCreate inflates the layout with no action bar indicator and attaches
 * itself as the view. It then raises the music and system streams to their maximum volume, logging
 * any failure instead of stopping. The view model reports messages through two showToast
 * overloads: a short toast for resource IDs and a long one for plain strings.
 */
package com.zallador.a3pos.activation;

import com.zallador.a3pos.base.ViewModelCoreActivity;
import dagger.hilt.android.AndroidEntryPoint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.Toast;

import com.zallador.a3pos.R;
import com.zallador.a3pos.activation.viewmodel.LoginViewModel;
import com.zallador.a3pos.activation.viewmodel.view.ILoginView;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

@AndroidEntryPoint(ViewModelCoreActivity.class)
public class LoginActivity extends Hilt_LoginActivity<ILoginView, LoginViewModel> implements ILoginView {
    /**
     * Logger named after the simple class name, used here only for a volume-setting failure.
     */
    private final Log log = Logging.create(LoginActivity.class.getSimpleName());

    public static Intent getStartIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    public static Intent getStartIntentWitchClearStack(Context context)
    {
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TASK with NEW_TASK removes every other activity, leaving login as the root of a
        // fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        setUpSupportActionBar(ACTION_BAR_INDICATOR_NONE);

        // Attach model (view / viewModel pair)
        setModelView(this);

        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // getSystemService may return null, in which case the volume change is skipped rather than
        // crashing.
        if(audioManager != null) {
            try {
                // Each stream is set to its own device maximum, and FLAG_PLAY_SOUND plays the
                // feedback tone. If the first call throws, the system stream is not changed,
                // because both calls share one try block.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                        AudioManager.FLAG_PLAY_SOUND);

                audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM),
                        AudioManager.FLAG_PLAY_SOUND);

            } catch (Exception e) {
                log.send(new Event.Error.Verbose(e));
            }
        }

    }

    @Override
    public void showToast(int messageResId) {
        Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
