/*
 * Touch-free banner that shows the lap number or a final-lap text together with the last lap time,
 * then hides itself after a given time. showLapTime fills both labels and opens the banner. act
 * counts that time down every frame and calls hide when it runs out. hide squashes the banner
 * vertically and removes it through LapTimeHideAction.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.Strings;
import com.jaldania.game.ui.BaseDialog;
import com.jaldania.game.utils.TextFormat;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;

public class LapTimeDialog extends BaseDialog implements LookupTables {
    private CompositeItem root;
    private LabelItem lapLabel;
    private LabelItem timeLabel;
    /**
     * Milliseconds left before the banner hides; set by showLapTime and lowered in act.
     */
    private float remainingTime;
    private StringBuffer lapBuffer = new StringBuffer();
    private StringBuffer timeBuffer = new StringBuffer();

    public LapTimeDialog() {
        loadUi("dlg_laptime");
    }

    public void showLapTime(int raceType, int avgTime) {
        // avgTime is read as milliseconds to match act, which subtracts delta times 1000; for
        // example, 1500 hides the banner after about 1.5 seconds of frames.
        remainingTime = avgTime;
        // Both buffers are reused, so they are emptied before new text is appended.
        lapBuffer.setLength(0);
        timeBuffer.setLength(0);
        int lap = MainGame.gameSettings.player.getPassCount();
        final boolean finalLap = lap == MainGame.gameSettings.lapCount;
        if (finalLap) {
            lapBuffer.append(Strings.get(125));
        } else {
            lapBuffer.append(Strings.format(124, lap));
        }
        TextFormat.formatTime(MainGame.gameSettings.lapTime, 1, timeBuffer);
        lapLabel.setText(lapBuffer.toString());
        timeLabel.setText(Strings.format(126, timeBuffer.toString()));
        open();
    }

    @Override
    public void act(float delta) {
        remainingTime -= delta * 1000f;
        if (remainingTime < 0f) {
            hide();
        }
    }

    @Override
    public void open() {
        root.clearActions();
        root.setOrigin(1);
        // Only the vertical scale starts at zero, so the banner unfolds top to bottom from its
        // centre instead of growing in both directions.
        root.setScale(1f, 0f);
        root.addAction(Actions.scaleTo(1f, 1f, 0.2f, Interpolation.sineOut));
    }

    public void hide() {
        root.addAction(Actions.sequence(Actions.scaleTo(1f, 0f, 0.1f), new LapTimeHideAction(this)));
    }

    @Override
    public void dispose() {
    }

    @Override
    public void init(CompositeItem loader) {
        loader.getImageById("_bg").setVisible(false);
        root = loader.getCompositeById("main");
        lapLabel = root.getLabelById("lb_lap");
        timeLabel = root.getLabelById("lb_time");
        // Touchable.disabled stops the loader and all its children from receiving touch events.
        loader.setTouchable(Touchable.disabled);
    }
}
