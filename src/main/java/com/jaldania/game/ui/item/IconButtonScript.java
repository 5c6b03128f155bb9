/*
 * Button script that adds a separate icon image, found under id "name", whose tint follows the
 * toggle state inherited from SimpleButtonScript. setIcon swaps in a drawable loaded by the screen
 * manager.
 */
package com.jaldania.game.ui.item;

import com.jaldania.game.MainGame;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class IconButtonScript extends SimpleButtonScript {
  private ImageItem icon;

  public void setIcon(String icon) {
    this.icon.setDrawable(MainGame.screenManager.loadDrawable(icon));
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    // While the button is pressed, the tint is left as it was. Otherwise a toggled icon gets full
    // white and opacity, and an untoggled one is dimmed to 0.8 with 0.8 alpha.
    if (!this.isDown) {
      if (this.isToggled) {
        this.icon.setColor(1.0f, 1.0f, 1.0f, 1.0f);
      } else {
        this.icon.setColor(0.8f, 0.8f, 0.8f, 0.8f);
      }
    }
  }

  @Override
  public void dispose() {
    super.dispose();
  }

  @Override
  public void init(CompositeItem composite) {
    super.init(composite);
    this.icon = composite.getImageById("name");
  }
}
