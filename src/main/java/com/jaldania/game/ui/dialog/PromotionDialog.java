/*
 * Shows the promotion pack picked by GameSave.promotionIndex and lets the player buy it, close it
 * or open the "Kefu" panel. init must run first: it fetches the widgets, restyles labels and binds
 * BuyClickListener, DismissClickListener and SupportClickListener. Each open fills the labels and
 * car images from the pack's row in getCarSpecs and keeps the index in stage, which the buy path
 * turns into product id stage + 14. hide shrinks the panel and lets HideAction remove it.
 */
package com.jaldania.game.ui.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jaldania.game.GameSave;
import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;
import com.jaldania.game.data.Strings;
import com.jaldania.game.ui.BaseDialog;
import com.jaldania.game.utils.ImageUtils;
import com.jaldania.game.utils.TextFormat;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class PromotionDialog extends BaseDialog implements LookupTables {
   private CompositeItem panel;
   private CompositeItem background;
   private CompositeItem itemsGroup;
   private CompositeItem priceGroup;
   private ImageItem backgroundTexture;
   private ImageItem carTexture;
   private CompositeItem buyButton;
   private CompositeItem closeButton;
   private LabelItem priceLabel;
   private LabelItem oldPriceLabel;
   private LabelItem promotionIdLabel;
   private ImageItem carNameImage;
   private ImageItem skillImage;
   private LabelItem skillLabel;
   private LabelItem missileCountLabel;
   private LabelItem shieldCountLabel;
   private LabelItem nitroCountLabel;
   private LabelItem speedCountLabel;
   /**
    * Row index into getCarSpecs, set by open. It is package-private so BuyClickListener and
    * BuyCallback can read it after the dialog is shown.
    */
   int stage;
   private CompositeItem supportPanel;
   private CompositeItem supportButton;

   public PromotionDialog() {
      this.loadUi("dlg_promotion");
   }

   private void setupLabels() {
   }

   private void bindListeners() {
      this.buyButton.addListener(new BuyClickListener(this));
      this.closeButton.addListener(new DismissClickListener(this));
      this.supportButton.addListener(new SupportClickListener(this));
   }

   @Override
   public void act(float delta) {
   }

   @Override
   public void open() {
      this.panel.clearActions();
      this.panel.setOrigin(1);
      this.panel.setScale(0.0F);
      this.panel.addAction(Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.sineOut));
      MainGame.timerManager.playEffect(15);
      // Stage 0 shows "1" as the promotion number and, when connected, prices product 14.
      this.stage = GameSave.promotionIndex;
      this.promotionIdLabel.setText(String.valueOf(this.stage + 1));
      // Row layout used here: [0] is the car id, [1] to [4] are the four counts shown as "x" plus
      // the number, and [5] and [6] are the offline price and old price.
      int[] promotion = MainGame.playerData.getCarSpecs()[this.stage];
      int carId = promotion[0];
      this.missileCountLabel.setText("x" + promotion[1]);
      this.shieldCountLabel.setText("x" + promotion[2]);
      this.nitroCountLabel.setText("x" + promotion[3]);
      this.speedCountLabel.setText("x" + promotion[4]);
      // Store prices are used only while the payment service is connected; otherwise both labels
      // fall back to the numbers in the spec row.
      if (MainGame.paymentService.isConnected()) {
         // promotion products follow product id 14
         String price = MainGame.paymentService.getPrice(this.stage + 14);
         this.priceLabel.setText(Strings.get(152, price));
         // The old price comes from the store price string through TextFormat.doubleNumbers, not
         // from the spec row.
         String oldPrice = TextFormat.doubleNumbers(price);
         this.oldPriceLabel.setText(Strings.get(151, oldPrice));
      } else {
         this.priceLabel.setText(Strings.get(152, promotion[5]));
         this.oldPriceLabel.setText(Strings.get(151, promotion[6]));
      }

      // The car id maps to one index that picks both the icon in carIcons and the name image
      // "mingzi" + (index + 1), so index 0 loads "mingzi1".
      int carIndex = MainGame.profileData.getStat5(carId);
      TextureRegionDrawable drawable = MainGame.screenManager.carIcons[carIndex];
      this.carTexture.setDrawable(drawable);
      drawable = MainGame.screenManager.loadDrawable("mingzi" + (carIndex + 1));
      this.carNameImage.setDrawable(drawable);
      // Sized to the region's pixel size so that a name image is not stretched to the bounds of
      // the one shown before.
      this.carNameImage.setSize(drawable.getRegion().getRegionWidth(), drawable.getRegion().getRegionHeight());
      // Hidden first so a skill shown for an earlier pack does not stay visible; only car ids 6
      // and 7 turn them back on.
      this.skillImage.setVisible(false);
      this.skillLabel.setVisible(false);
      if (carId == 6) {
         drawable = MainGame.screenManager.loadDrawable("baozou");
         this.skillImage.setDrawable(drawable);
         this.skillImage.setVisible(true);
         this.skillLabel.setText(Strings.get(145));
         this.skillLabel.setVisible(true);
      } else if (carId == 7) {
         drawable = MainGame.screenManager.loadDrawable("youling");
         this.skillImage.setDrawable(drawable);
         this.skillImage.setVisible(true);
         this.skillLabel.setText(Strings.get(146));
         this.skillLabel.setVisible(true);
      }

   }

   public void hide() {
      // The dialog is removed only after the 0.1 s shrink, through HideAction at the end of the
      // sequence.
      this.panel.addAction(Actions.sequence(Actions.scaleTo(0.0F, 0.0F, 0.1F), new HideAction(this)));
      MainGame.timerManager.playEffect(7);
   }

   @Override
   public void dispose() {
   }

   @Override
   public void init(CompositeItem item) {
      this.panel = item.getCompositeById("main");
      this.background = this.panel.getCompositeById("bg");
      this.itemsGroup = this.panel.getCompositeById("items");
      this.priceGroup = this.panel.getCompositeById("price");
      this.backgroundTexture = this.background.getImageById("texture");
      this.carTexture = this.panel.getImageById("cartexture");
      this.buyButton = this.panel.getCompositeById("btn_buy");
      this.closeButton = this.panel.getCompositeById("btn_close");
      this.missileCountLabel = this.itemsGroup.getLabelById("lb_count_missile");
      this.shieldCountLabel = this.itemsGroup.getLabelById("lb_count_shield");
      this.nitroCountLabel = this.itemsGroup.getLabelById("lb_count_nitro");
      this.speedCountLabel = this.itemsGroup.getLabelById("lb_count_speed");
      this.priceLabel = this.priceGroup.getLabelById("lb_price");
      this.oldPriceLabel = this.priceGroup.getLabelById("lb_price_old");
      this.promotionIdLabel = this.panel.getLabelById("lb_promotion_id");
      this.carNameImage = this.panel.getImageById("carname");
      this.skillImage = this.panel.getImageById("skill");
      this.skillLabel = this.panel.getLabelById("lb_skill");
      this.supportPanel = this.panel.getCompositeById("kefu");
      this.supportButton = this.supportPanel.getCompositeById("btn_kefu");
      this.buyButton.addScript(new SimpleButtonScript());
      this.closeButton.addScript(new SimpleButtonScript());
      this.supportButton.addScript(new SimpleButtonScript());
      // Only buy and close get expandBounds; the support button keeps its own bounds.
      ImageUtils.expandBounds(this.closeButton, 10, 10);
      ImageUtils.expandBounds(this.buyButton, 10, 10);
      // The promotion number uses style "font2" and the four counts use "font3", and each style
      // change is followed by renew().
      this.promotionIdLabel.dataVO.style = "font2";
      this.promotionIdLabel.renew();
      this.setupLabels();
      this.bindListeners();
      this.missileCountLabel.dataVO.style = "font3";
      this.missileCountLabel.renew();
      this.shieldCountLabel.dataVO.style = "font3";
      this.shieldCountLabel.renew();
      this.nitroCountLabel.dataVO.style = "font3";
      this.nitroCountLabel.renew();
      this.speedCountLabel.dataVO.style = "font3";
      this.speedCountLabel.renew();
      // The "bg" texture child gets a drawable over screenManager.blankRegion, but only when that
      // child is found.
      if (this.backgroundTexture != null) {
         this.backgroundTexture.setDrawable(new TextureRegionDrawable(MainGame.screenManager.blankRegion));
      }

   }
}
