/*
 * Shows a ranking list of up to 20 entries plus a separate row for the player. init finds the
 * layout parts and builds a vertically scrolling table of 20 reusable itm_rank rows inside the
 * bounds of the hidden items_area. It then adds the self row at a fixed position. Each open pops
 * the dialog in and calls refreshRankData, which hides every row and refills rows from the
 * purchase channel's inventory. The close button calls hide, which shrinks the root and then
 * removes the dialog through RankHideAction.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.Strings;
import com.jaldania.game.pay.Car;
import com.jaldania.game.pay.Inventory;
import com.jaldania.game.ui.BaseDialog;
import com.jaldania.game.ui.item.RankItem;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;

import java.util.ArrayList;

/**
 * 排行榜弹窗
 */
public class RankDialog extends BaseDialog implements LookupTables {
	private CompositeItem root;
	private CompositeItem selfBar;

	private LabelItem selfRankLabel;
	private CompositeItem itemsRoot;
	private ImageItem itemsArea;
	private CompositeItem closeButton;
	private RankItem[] rankItems;
	private CompositeItem[] rankItemNodes;
	private RankItem selfRankItem;
	private CompositeItem selfRankNode;

	public RankDialog() {
		super();
		loadUi("dlg_rank");
	}

	/**
	 * The rows are created once here and later only shown, hidden or refilled, so the list never
	 * holds more than 20 rows.
	 */
	private void buildRankList() {
		Table viewTable = new Table();
		Table containerTable = new Table();
		viewTable.pad(0).defaults().expandY().space(0);
		ScrollPane pane = new ScrollPane(viewTable);
		// 表格内容监听触摸事件
		pane.addListener(new RankTouchBlocker(this));
		// 设置平滑滚动
		pane.setSmoothScrolling(true);
		// 设置滚动面板触摸拖拽
		pane.setFlickScroll(true);
		// 设置滚动条
		pane.setFadeScrollBars(true);
		pane.setScrollBarPositions(true, false);
		// 设置滚动面板Y轴滚动，不设置Y轴拖拽无效果
		pane.setScrollingDisabled(true, false);
		// The container copies the position and size of the items_area image, which init hides, so
		// the list fills the area laid out in the editor.
		containerTable.setBounds((float) (itemsArea.getX() + 0), (float) (itemsArea.getY() + 0),
				(float) (itemsArea.getWidth() - 0), (float) (itemsArea.getHeight() - 0));
		containerTable.add(pane).fill().expand();
		itemsRoot.addActor(containerTable);

		rankItems = new RankItem[20];
		rankItemNodes = new CompositeItem[20];
		for (int i = 0; i < 20; i++) {
			// 创建条目脚本
			RankItem sign = new RankItem();
			// 通过之前的prefab数据，创建条目
			CompositeItem composite = MainGame.screenManager.createItem("itm_rank");
			// 赋予条目
			composite.addScript(sign);
			rankItems[i] = sign;
			rankItemNodes[i] = composite;

			viewTable.add(composite);
			viewTable.row();
		}
		// The table is packed and the pane validated before setScrollY(0), so the first frame
		// shows the top of the list with the correct content size.
		viewTable.pack();
		pane.validate();
		pane.setScrollY(0);
	}

	private void refreshSelfLabel() {
		this.selfRankLabel.setText(Strings.getString(177));
	}

	private void bindButtons() {
		this.closeButton.addListener(new RankCloseListener(this));
	}

	/**
	 * Every row is hidden first, so entries from a previous open do not remain when the new list
	 * is shorter. With no own car, the list stays empty. Otherwise the self row and one row per
	 * car are filled in list order, so the cars list must hold at most 20 entries.
	 */
	private void refreshRankData() {
		Inventory inv = MainGame.purchaseChannel.getInventory();
		for (CompositeItem node : this.rankItemNodes) {
			node.setVisible(false);
		}
		
		if(inv.getCar()==null){
			selfRankNode.setVisible(false);
		}else{
			selfRankNode.setVisible(true);
			selfRankItem.setData(inv.getCar());
			ArrayList<Car> cars = inv.getCars();
			for (int k = 0; k < cars.size(); k++) {
				rankItemNodes[k].setVisible(true);
				rankItems[k].setData(cars.get(k));
			}
		}
	}

	@Override
	public void act(float delta) {

	}

	@Override
	public void open() {
		this.root.clearActions();
		this.root.setOrigin(Align.center);
		this.root.setScale(0);
		this.root.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.sineOut));

		MainGame.timerManager.playSound(15);

		// Reloaded on every open, so the rows match the inventory at that moment.
		refreshRankData();
	}

	public void hide() {
		this.root.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.1f), new RankHideAction(this)));
		MainGame.timerManager.playSound(7);
	}

	@Override
	public void dispose() {

	}

	@Override
	public void init(CompositeItem component) {
		this.root = component.getCompositeById("main");
		this.closeButton = root.getCompositeById("btn_close");
		this.itemsRoot = root.getCompositeById("items_root");
		this.itemsArea = itemsRoot.getImageById("items_area");
		// This image only supplies bounds for the scroll list, so it stays hidden.
		this.itemsArea.setVisible(false);
		this.selfBar = root.getCompositeById("selfbar");
		this.selfRankLabel = selfBar.getLabelById("lb_self");
		// Must come after the itemsRoot and itemsArea lookups, because buildRankList reads both.
		this.buildRankList();

		selfRankItem = new RankItem();
		CompositeItem composite = MainGame.screenManager.createItem("itm_rank");
		composite.addScript(selfRankItem);
		this.root.addActor(composite);
		// The self row is added to main rather than to the scroll table, so it stays at (20, 22)
		// while the list scrolls.
		composite.setPosition(20, 22);
		selfRankNode=composite;
		
		this.refreshSelfLabel();

		this.bindButtons();
	}
}
