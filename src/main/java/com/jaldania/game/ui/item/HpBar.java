/*
 * Health display with up to four pips. init collects the normal, broken and background images plus
 * pips "hp0" to "hp3", and setHp switches between the intact and broken look.
 */
package com.jaldania.game.ui.item;

import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.script.IScript;

public class HpBar implements IScript {
  private ImageItem normalImg;
  private ImageItem breakImg;
  private ImageItem hpBgImg;
  private ImageItem[] hpImages;

  /**
   * With life 2, pips hp0 and hp1 show and the other two hide. A life of 4 or more shows all four
   * pips. A life of 0 or less hides every pip and the background and shows only the broken image.
   */
  public void setHp(int life) {
    boolean destroyed;
    if (life <= 0) {
      destroyed = true;
    } else {
      destroyed = false;
    }
    this.breakImg.setVisible(destroyed);
    this.normalImg.setVisible(!destroyed);
    this.hpBgImg.setVisible(!destroyed);
    for (int i = 0; i < 4; i++) {
      this.hpImages[i].setVisible(!destroyed && i < life);
    }
  }

  @Override
  public void act(float delta) {
  }

  @Override
  public void dispose() {
  }

  @Override
  public void init(CompositeItem composite) {
    this.normalImg = composite.getImageById("nor");
    this.breakImg = composite.getImageById("break");
    this.hpBgImg = composite.getImageById("hp_bg");
    this.hpImages = new ImageItem[4];
    for (int i = 0; i < 4; i++) {
      this.hpImages[i] = composite.getImageById("hp" + i);
    }
  }
}
