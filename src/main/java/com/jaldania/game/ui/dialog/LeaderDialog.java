/*
 * Popup that presents the leader in GameSave.currentLeader with its name image, portrait and three
 * bonus lines. open reads that leader, swaps in its drawables and restarts a staggered pop-in for
 * each bonus label. A tap on the mask calls close, which shrinks root and then queues
 * LeaderHideAction to call removeItem. init must run first to fill the three-label array.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.jaldania.game.MainGame;
import com.jaldania.game.GameSave;
import com.jaldania.game.LookupTables;
import com.jaldania.game.data.Strings;
import com.jaldania.game.ui.BaseDialog;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;

public class LeaderDialog extends BaseDialog implements LookupTables
{
	private LabelItem[] propLabels;
	private ImageItem leader;
	private ImageItem nameImage;
	
	private CompositeItem root;
	private ImageItem mask;
	private int leaderType;
	

	
	public LeaderDialog()
	{
		loadUi("dlg_getleader");
	}
	
	private void setupLayout()
	{

	}
	
	private void addListeners()
	{
		mask.addListener(new LeaderCloseListener(this));
	}
	
	@Override
	public void act(float delta)
	{		
	}
	
	@Override
	public void open()
	{
		root.clearActions();
		root.setOrigin(Align.center);
		root.setScale(0);
		root.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.sineOut));
		MainGame.timerManager.playSound(15);
		
		leaderType = GameSave.currentLeader;
	
		nameImage.setDrawable(MainGame.screenManager.getDrawable(MainGame.saveData.getNameImage(leaderType)));
		leader.setDrawable(MainGame.screenManager.getDrawable(MainGame.saveData.getLeaderImage(leaderType)));

		nameImage.pack();
		leader.pack();
		
		// The loop bound matches the three lb_prop labels built in init, and saveData supplies the
		// bonus and type for slots 0 to 2.
		for (int i = 0; i < 3; i++)
		{
			int n1 = MainGame.gameRegistry.getLeaderSlot(leaderType);
			int n2;
			n2 = MainGame.saveData.getPropBonus(leaderType, i, n1);
			
			// With type 2 and bonus 15, the label reads string 187 followed by " +15%".
			int lv = MainGame.saveData.getPropType(leaderType, i);
			
			// prop names start at string id 185
			propLabels[i].setText(Strings.get(185 + lv) + " +" + n2 + "%");
			propLabels[i].clearActions();
			// Each label starts transparent and at zero scale. It then waits 0.2, 0.4 or 0.6 s for
			// i = 0, 1 or 2 before fading in and scaling to 1 with an elastic bounce over 0.3 s.
			propLabels[i].setColor(1, 0.5f, 0, 0);
			propLabels[i].setScale(0);
			propLabels[i].addAction(Actions.sequence(Actions.delay(0.2f + 0.2f * i), Actions.parallel(Actions.fadeIn(0.3f), Actions.scaleTo(1, 1, 0.3f, Interpolation.elasticOut))));
		}
	}

	public void close()
	{
		root.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.1f), new LeaderHideAction(this)));
		MainGame.timerManager.playSound(7);
	}

	@Override
	public void dispose()
	{
	}
	
	@Override
	public void init(CompositeItem composite)
	{
		root = composite.getCompositeById("main");
		mask = composite.getImageById("mask");
		
		int i;
		propLabels = new LabelItem[3];
		
		for (i = 0; i < 3; i++)
		{
			propLabels[i] = root.getLabelById("lb_prop" + i);
		}
		
		leader = root.getImageById("leader");
		nameImage = root.getImageById("name");
		
		setupLayout();
		addListeners();
		
		leader.setOrigin(Align.right);
		nameImage.setOrigin(Align.center);
		
		// root ignores touches, so neither it nor its children take taps meant for the mask
		// listener.
		root.setTouchable(Touchable.disabled);
	}
}
