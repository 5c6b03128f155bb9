/*
 * Fills one leaderboard row from a rank, a name and a score, given directly or read from a Car.
 * Ranks 1 to 3 show a medal image chosen by rank; other ranks show a number or a dash.
 */
package com.jaldania.game.ui.item;

import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.pay.Car;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.IScript;

public class RankItem implements LookupTables, IScript
{
	private ImageItem rankImage, headerImage;
	private LabelItem nameLabel, rankLabel, scoreLabel;

	public void setData(int rank, String name, String score) {
		nameLabel.setText(name);
		scoreLabel.setText(score);

		// Only ranks 1, 2 and 3 take this branch, and each picks one of the three drawable names
		// below.
		if (rank > 0 && rank < 4) {
			rankLabel.setVisible(false);
			rankImage.setVisible(true);

			String imageName = "";
			if (rank == 1) {
				imageName = "jing";
			} else if (rank == 2) {
				imageName = "yin";
			} else if (rank == 3) {
				imageName = "tong";
			}
			rankImage.setDrawable(MainGame.screenManager.getDrawable(imageName));
		} else {
			rankLabel.setVisible(true);
			rankImage.setVisible(false);

			// Ranks 4 to 999 show the number; 0, negative or 1000 and above show "-".
			if (rank > 0 && rank < 1000) {
				rankLabel.setText(String.valueOf(rank));
			} else {
				rankLabel.setText("-");
			}
		}
	}

	public void setData(Car car) {
		setData(car.getRank(), car.getName(), car.getScore());
	}

	@Override
	public void act(float delta)
	{

	}

	@Override
	public void dispose()
	{

	}

	@Override
	public void init(CompositeItem ui)
	{
		rankImage = ui.getImageById("img_rank");
		headerImage = ui.getImageById("img_header");
		nameLabel = ui.getLabelById("lb_name");
		rankLabel = ui.getLabelById("lb_rank");
		scoreLabel = ui.getLabelById("lb_score");
		
		// The style change takes effect only after renew().
		rankLabel.dataVO.style = "font7";
		rankLabel.renew();
	}
}
