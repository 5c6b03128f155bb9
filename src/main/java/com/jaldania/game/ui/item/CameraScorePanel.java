/*
 * Drives a HUD panel from MainGame state. Each act() call first consumes a pending screenshot
 * request, then refreshes up to six lane slots from gameSettings.laneScores against the level's
 * target score. init() must run first: it resolves every child actor by id and records the
 * authored size and position of the screenshot group and the x of the total label. act() later
 * uses those as animation end points and layout anchors. The captured frame-buffer texture is
 * owned here and is disposed when it is replaced or in dispose().
 */
package com.jaldania.game.ui.item;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.ScreenUtils;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.Strings;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.IScript;

public class CameraScorePanel implements LookupTables, IScript {

    /* Fields loaded from Composite Item*/
    private CompositeItem[] camSlots;

    /**
     * Like camSlots, warnImages, clearImages and camSpeedLabels are indexed by lane and hold six
     * entries, filled from the warn, clear and lb_speed children of cam0 to cam5.
     */
    private ImageItem[] warnImages;

    private ImageItem[] clearImages;

    private LabelItem[] camSpeedLabels;

    private LabelItem totalLabel;

    private LabelItem targetLabel;

    private LabelItem scoreLabel;

    private ImageItem jiejinImage;

    private CompositeItem screenshotGroup;

    private ImageItem screenshotPic;

    private ImageItem maskImage;

    private LabelItem speedLabel;

    /* Script Fields*/
    private Vector2 screenshotOrigin;

    private Vector2 screenshotSize;

    /**
     * The x of lb_total as authored, read once in init. The score and target labels are placed
     * relative to it, so they move right as the total gains digits.
     */
    private float baseX;

    /**
     * Region of the most recent capture. Its texture is disposed before the next capture and in
     * dispose().
     */
    private TextureRegion lastScreenshot;

    /**
     * laneScores is read every frame, and its length must not exceed six, the size of the slot
     * arrays; slots past it are hidden. A scored lane adds to the total, shows the clear image and
     * uses font5 when it beats an even share of the target. That share uses integer division: a
     * target of 600 over 3 lanes gives 200, so 250 uses font5 and 200 uses font6. Unscored lanes
     * show "---". Only the first of them gets the flick check; later ones show the warn image.
     */
    private void updateCameras() {

        int[] laneScores = MainGame.gameSettings.laneScores;
        int len = laneScores.length;

        //  Jiejin
        int lateralDiff = MainGame.gameSettings.getLateralDiff();
        // diff stays 0 unless getLateralDiff() lies in 0 to Integer.MAX_VALUE - 1. In that case it
        // is 220 plus the value divided by 8192, so 81920 gives 230.
        int diff = 0;
        if (lateralDiff < Integer.MAX_VALUE && lateralDiff >= 0)
            diff = 220 + (lateralDiff >> 13);

        boolean invalidBegin = false;
        int totalScore = 0;
        for (int i = 0; i < len; i++) {
            camSlots[i].setVisible(true);

            if (laneScores[i] != 0) {
                totalScore += laneScores[i];
                warnImages[i].setVisible(false);
                clearImages[i].setVisible(true);
                if (laneScores[i] > MainGame.levelData.getTargetScore() / len) {
                    camSpeedLabels[i].dataVO.style = "font5";

                } else {
                    camSpeedLabels[i].dataVO.style = "font6";
                }
                camSpeedLabels[i].renew();
                camSpeedLabels[i].setText(laneScores[i] + Strings.getString(86));
            } else {
                if (invalidBegin) {

                    warnImages[i].setVisible(true);
                    clearImages[i].setVisible(false);
                } else {
                    // blink the first unscored camera
                    boolean flick = diff > 0 && (7000 % (diff << 1)) > diff;
                    // The test depends only on diff, since 7000 is fixed. diff 220 gives 7000 %
                    // 440 = 400 > 220, so both lane images hide and jiejinImage shows. diff 230
                    // gives 7000 % 460 = 100, so the warn image shows instead, and diff 0 never
                    // flicks. jiejinImage is only set in this branch, so when every lane is scored
                    // it keeps its last state.
                    if (flick) {
                        warnImages[i].setVisible(false);
                        clearImages[i].setVisible(false);
                        jiejinImage.setVisible(true);
                    } else {
                        warnImages[i].setVisible(true);
                        clearImages[i].setVisible(false);
                        jiejinImage.setVisible(false);

                    }
                    // Set after the first unscored lane, so only that lane gets the flick check.
                    invalidBegin = true;
                }
                camSpeedLabels[i].setText("---");
            }
        }

        for (int i = len; i < 6; i++) camSlots[i].setVisible(false);

        totalLabel.setText(String.valueOf(totalScore));
        targetLabel.setText(String.valueOf(MainGame.levelData.getTargetScore()));

        // The offset grows with the digits of the total. A total of 250 gives 36, so the score
        // label lands at baseX + 31 and the target label at baseX + 45.
        int shift;
        if (totalScore > 1000) shift = 48;
        else if (totalScore > 100) shift = 36;
        else if (totalScore > 10) shift = 24;
        else shift = 12;
        scoreLabel.setX(baseX + shift - 5);
        targetLabel.setX(shift + baseX + 9);

    }

    /* IScript Methods*/
    @Override
    public void act(float in) {
        // The flag is cleared at once, so one request yields one capture.
        if (MainGame.gameSettings.screenshotPending) {

            MainGame.gameSettings.screenshotPending = false;
            // Maps a 400 x 250 area at (200, 100) on an 800 x 480 layout onto the real back
            // buffer. On a 1600 x 960 screen the capture is 800 x 500 at (400, 200).
            float wScale = Gdx.graphics.getWidth() / 800.0f;
            float hScale = Gdx.graphics.getHeight() / 480.0f;
            // getFrameBufferTexture creates a new Texture on each call, so the previous one is
            // disposed here before its region is replaced. screenshotPic receives the new drawable
            // right after.
            if (lastScreenshot != null) lastScreenshot.getTexture().dispose();
            TextureRegion screenshot = ScreenUtils.getFrameBufferTexture((int) (200 * wScale), (int) (100 * hScale), (int) (400 * wScale), (int) (250 * hScale));
            lastScreenshot = screenshot;
            screenshotPic.setDrawable(new TextureRegionDrawable(screenshot));

            // The group is reset to a full, upright, opaque 800 x 480 view with its pending
            // actions dropped, so a capture arriving mid-animation restarts cleanly. It then
            // shrinks to its authored size and position while turning to 30 degrees over 0.5 s,
            // holds for 2 s and fades out in 0.3 s.
            screenshotGroup.setVisible(true);
            screenshotGroup.setSize(800, 480);
            screenshotGroup.setPosition(0, 0);
            screenshotGroup.setRotation(0);
            screenshotGroup.clearActions();
            screenshotGroup.setColor(1, 1, 1, 1);
            screenshotGroup.addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.moveTo(screenshotOrigin.x, screenshotOrigin.y, 0.5f),
                            Actions.sizeTo(screenshotSize.x, screenshotSize.y, 0.5f),
                            Actions.rotateTo(30, 0.5f)
                    ),
                    Actions.delay(2.0f),
                    Actions.alpha(0, 0.3f)
            ));
        }

        // Lane slots refresh every frame, whether or not a capture happened.
        updateCameras();
    }

    @Override

    public void dispose() {
        // Releases the last captured texture; nulling the field keeps a later call from disposing
        // it twice.
        if (lastScreenshot != null) {
            lastScreenshot.getTexture().dispose();
            lastScreenshot = null;
        }
    }


    /**
     *
     * @param item The item from composite element
     **/
    @Override
    public void init(CompositeItem item) {

        totalLabel = item.getLabelById("lb_total");
        targetLabel = item.getLabelById("lb_target");
        scoreLabel = item.getLabelById("lb_fen");

        // Stays hidden until updateCameras flicks the first unscored lane.
        jiejinImage = item.getImageById("jiejin");
        jiejinImage.setVisible(false);

        baseX = totalLabel.getX();

        screenshotGroup = item.getCompositeById("screenshot");
        maskImage = screenshotGroup.getImageById("mask");
        speedLabel = screenshotGroup.getLabelById("lb_speed");
        screenshotPic = screenshotGroup.getImageById("pic");
        screenshotGroup.setVisible(false);
        // Recorded before any act() runs, because the capture animation moves and resizes the
        // group and uses these values as its end state.
        screenshotOrigin = new Vector2(screenshotGroup.getX(), screenshotGroup.getY());
        screenshotSize = new Vector2(screenshotGroup.getWidth(), screenshotGroup.getHeight());

        camSlots = new CompositeItem[6];
        warnImages = new ImageItem[6];
        clearImages = new ImageItem[6];
        camSpeedLabels = new LabelItem[6];

        // Each slot is a child composite named cam0 to cam5, holding warn, clear and lb_speed
        // children.
        for (int i = 0; i < 6; i++) {
            CompositeItem cam = item.getCompositeById("cam" + i);
            camSlots[i] = cam;
            warnImages[i] = cam.getImageById("warn");
            clearImages[i] = cam.getImageById("clear");
            camSpeedLabels[i] = cam.getLabelById("lb_speed");
        }

        // Each label gets its style on dataVO, followed by renew() to apply it.
        speedLabel.dataVO.style = "font1";
        speedLabel.renew();

        totalLabel.dataVO.style = "font5";
        totalLabel.renew();

        targetLabel.dataVO.style = "font6";
        targetLabel.renew();


        scoreLabel.dataVO.style = "font4";
        scoreLabel.renew();

        // The panel is display-only and takes no touches.
        item.setTouchable(Touchable.disabled);


        speedLabel.setVisible(false);
    }


}
