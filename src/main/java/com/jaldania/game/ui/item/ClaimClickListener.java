/*
 * Forwards a click on the claim button to ClaimRewardItem.claim(). It then plays an effect whether
 * the claim went through or was redirected for lack of diamonds.
 */
package com.jaldania.game.ui.item;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.game.MainGame;

class ClaimClickListener extends ClickListener
{
	final ClaimRewardItem owner;

	ClaimClickListener(ClaimRewardItem claimRewardItem) {
		owner = claimRewardItem;
	}

	@Override
	public void clicked(InputEvent event, float x, float y)
	{
		owner.claim();
		MainGame.timerManager.playEffect(19);
	}
}
