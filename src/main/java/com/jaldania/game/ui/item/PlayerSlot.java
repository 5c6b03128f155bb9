/*
 * Fills one item slot with an icon plus either an "x" count (type ids below 5) or a name image (5
 * and above), then shows or greys it out through applyVisibility. setEntry() must run before any
 * separate applyVisibility() call, because it sets isLarge, which picks between count and name.
 */
package com.jaldania.game.ui.item;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.IScript;

public class PlayerSlot implements LookupTables, IScript {
    private boolean isLarge;

    private ImageItem bgImage;

    private ImageItem bgBackImage;

    private ImageItem iconImage;

    private LabelItem countLabel;

    private ImageItem nameImage;

    public void setEntry(int typeId, String iconName, int count, boolean available) {

        iconImage.setDrawable(MainGame.screenManager.loadDrawable(iconName));

        isLarge = typeId >= 5;
        if (!isLarge) {
            countLabel.setVisible(true);
            nameImage.setVisible(false);

            countLabel.setText("x" + count);

        } else {
            countLabel.setVisible(false);
            nameImage.setVisible(true);

            // Type 6 reads getStat5(1); a result of 2 loads the drawable mingzi3.
            int nameId = MainGame.profileData.getStat5(typeId - 5);// Name Index
            TextureRegionDrawable nameDrawable = MainGame.screenManager.loadDrawable("mingzi" + (nameId + 1));
            nameImage.setDrawable(nameDrawable);
            // The image takes the region's own size and sits left of x 40 by 15% of its width. A
            // name 100 wide is placed at x 25, y 12.
            nameImage.setSize(nameDrawable.getRegion().getRegionWidth(), nameDrawable.getRegion().getRegionHeight());

            nameImage.setPosition(40.0f - nameImage.getWidth() * 3.0f / 20.0f, 12);

        }
        // Overrides the visibility set in either branch, so an unavailable slot also hides its
        // count or name.
        applyVisibility(available);

    }

    /**
     * When available, shows bg, the icon and the count or name; when unavailable, shows only
     * bg_back.
     */
    public void applyVisibility(boolean available) {

        bgImage.setVisible(available);
        bgBackImage.setVisible(!available);
        iconImage.setVisible(available);
        if (!isLarge) {
            countLabel.setVisible(available);
            nameImage.setVisible(false);

        } else {
            countLabel.setVisible(false);
            nameImage.setVisible(available);
        }

    }

    @Override
    public void act(float delta) {

    }

    @Override
    public void dispose() {

    }

    @Override
    public void init(CompositeItem item) {
        bgImage = item.getImageById("bg");
        bgBackImage = item.getImageById("bg_back");
        iconImage = item.getImageById("icon");
        countLabel = item.getLabelById("lb_count");
        nameImage = item.getImageById("name");

        countLabel.dataVO.style = "font1";
        countLabel.renew();
    }
}
