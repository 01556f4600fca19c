/*
 * Runs the game against the local GameServer for a wall-clock span, idling the main looper every
 * 50 ms so that delayed work and dialogs can appear. With agree set, the first alert dialog seen
 * showing is answered once with its positive button. Afterwards, the alert dialog still showing,
 * if any, is printed with its title, message and both buttons.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.GameServer;

/**
 * Starts the game as a player does, in Robolectric: the README's start command runs it alone. The
 * main looper runs for -Dseconds (10); -Dagree=true agrees to the privacy prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() throws Exception {
        GameServer.start();
        Robolectric.buildActivity(AppActivity.class).setup();
        boolean agree = Boolean.getBoolean("agree");
        long end = System.currentTimeMillis() + Long.getLong("seconds", 10) * 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (agree && dialog != null && dialog.isShowing()) {
                // Cleared at once, so only the first dialog is clicked and later ones are left for
                // the final printout.
                agree = false;
                System.out.println("== on screen: " + shadowOf(dialog).getTitle() + " -> " + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            // A real sleep between passes gives the game's background requests to the server time
            // to finish.
            Thread.sleep(50);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== on screen: " + shadowOf(dialog).getTitle() + "\n" + shadowOf(dialog).getMessage()
                    + "\n[" + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "] ["
                    + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "]");
        }
    }
}
