/*
 * Runs the in-race heads-up display. init looks up the widgets from the "scr_game" layout and
 * loads the overlay items for each mode. open prepares those widgets for the current race mode and
 * starts the intro animations, and act runs once per frame. Each act call advances the race clock
 * and draws the scene through a Renderer from Renderer.obtain(). While racing, act also refreshes
 * the lap, time, speed and coin labels, draws car markers and bump meters, and turns accelerometer
 * tilt into steering. State is shared through static MainGame fields, mainly gameSettings and
 * gameRegistry. open and act use the fields that init fills, and open sets conditionPending, which
 * act clears on the first racing frame.
 */
package com.jaldania.game.ui.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Peripheral;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jaldania.game.GameSave;
import com.jaldania.game.MainGame;
import com.jaldania.game.LookupTables;
import com.jaldania.game.M3gHelper;
import com.jaldania.game.RaceController;
import com.jaldania.game.ScreenFade;
import com.jaldania.game.TrafficCar;
import com.jaldania.game.data.CharacterLevelData;
import com.jaldania.game.data.Strings;
import com.jaldania.game.ui.BaseDialog;
import com.jaldania.game.ui.dialog.FailDialog;
import com.jaldania.game.ui.dialog.WinDialog;
import com.jaldania.game.ui.item.CameraScorePanel;
import com.jaldania.game.ui.item.CountdownItem;
import com.jaldania.game.ui.item.CounterItem;
import com.jaldania.game.ui.item.DistanceDisplay;
import com.jaldania.game.ui.item.DriftScript;
import com.jaldania.game.ui.item.HpBar;
import com.jaldania.game.ui.item.ProgressBarScript;
import com.jaldania.game.ui.item.RankingBoard;
import com.jaldania.game.ui.item.RoundBanner;
import com.jaldania.game.ui.item.ScoreDisplay;
import com.jaldania.game.utils.FixedMath;
import com.jaldania.game.utils.ImageUtils;
import com.jaldania.game.utils.TextFormat;
import adapter.Renderer;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class GameHudScreen extends BaseDialog implements LookupTables{
	 private CompositeItem 	hudGroup;
	 private CompositeItem 	posGroup;
	CompositeItem 	conditionGroup;
	private CompositeItem 	btnLeft, btnRight, btnBrake, 
							btnPause, btnNitro, btnShield, btnMissile;
	 private CompositeItem 	btnControl, btnWin, btnFail;
	 private ImageItem lapIcon, leaderImage;
	 private LabelItem 	lbLapValue, lbLapValueShadow,
						lbTime, lbSpeed, lbCoin,
						lbControl;
	 private LabelItem lbMissileCount;
	private LabelItem lbShieldCount;
	private LabelItem lbNitroCount;
	 private LabelItem lbCondition;
	private LabelItem lbConditionShadow;
	 private ProgressBarScript speedProgress;
	 private LabelItem lbDemo;
	 private ImageItem cartryImage;
	private CompositeItem leaderGroup;
	private LabelItem[] propLabels;
	/**
	 * posVisible is decided once in open. lapVisible is also set in open and decides whether
	 * updateHud refreshes the lap label each frame.
	 */
	private boolean posVisible, lapVisible;
	/**
	 * Holds the lap number last shown, so the shadow pulse in updateLapText plays only when the
	 * lap changes.
	 */
	private int lastLap;
	/**
	 * act fills this with the player car's clamped screen position through toScreenPosition, then
	 * passes it to drawOverlay.
	 */
	private int[] markerPos = new int[4]; // 临时数组，用于坐标转换
	
	// 可复用的StringBuffer
	private StringBuffer lapText = new StringBuffer();
	/**
	 * Each buffer is cleared with setLength(0) before it is refilled, so every frame's text starts
	 * empty.
	 */
	private StringBuffer timeText = new StringBuffer();
	private StringBuffer speedText = new StringBuffer();
	private StringBuffer coinText = new StringBuffer();
	private Renderer batch;
	 /**
	  * Set true by open once the condition banner starts to appear. act clears it on the first
	  * racing frame and starts the banner's exit animation.
	  */
	 private boolean conditionPending;
		private DistanceDisplay leaderScript;
		private RoundBanner lapkoScript;
		private ScoreDisplay bountyScript;
		 private CompositeItem winDialog;
		 private CompositeItem failDialog;
		private CompositeItem bountyGroup;
		private CompositeItem leadGroup;
		private CompositeItem lapkoGroup;
		private CompositeItem speedRecordGroup;
		private CompositeItem nitroBarGroup;
		private CompositeItem countdownGroup;
		private CompositeItem[] copIcons;
		private HpBar[] copIconScripts;
		private CompositeItem carIndicator;
		private CompositeItem carIndicator2;
		private CounterItem carIndicatorScript;
		private CounterItem carIndicatorScript2;
		private CountdownItem countdownScript;
		private CompositeItem topGroup;
		private CompositeItem bottomGroup;
		private CompositeItem leftGroup;
		private CompositeItem rightGroup;
		 /**
		  * loadUi with the "scr_game" layout name is the only work the constructor does.
		  */
		 public GameHudScreen() {
				loadUi("scr_game");
				 
			}
		 
		/**
		 * Draws the lane markers and bump meters for up to two cars each. A marker car is drawn
		 * only when its absolute height offset is below a bound: 20<<16 for markerCarA and 8<<16
		 * for markerCarB. A bump car is drawn only when it is not suppressed, its height offset is
		 * below 3<<16, it has the flag tested here, and its bump count is below its maximum. Both
		 * bump-meter branches share RaceController.tmpPos, so each projection is used at once,
		 * before the next call overwrites it.
		 */
		private void drawCars(Renderer batch2) {
			RaceController c = MainGame.gameSettings;
				if (MainGame.gameRegistry.isOptionOn()) {
					if (c.markerCarA != null
							&& Math.abs(c.markerCarA.getHeightOffset()) < (20 << 16)) {
						placeMarker(batch2, c.markerCarA, carIndicator, carIndicatorScript);
					}
					if (c.markerCarB != null
							&& Math.abs(c.markerCarB.getHeightOffset()) < (8 << 16)) {
						placeMarker(batch2, c.markerCarB, carIndicator2, carIndicatorScript2);
					}
				}
				 
					if (c.bumpCarA != null && !c.suppressed
							&& Math.abs(c.bumpCarA.getHeightOffset()) < (3 << 16)) {
						if (c.bumpCarA.hasFlag(4194304)
								&& c.bumpCarA.getBumpCount() < (c.bumpCarA
										.getMaxBumps())) {
							c.projectCar(RaceController.tmpPos, c.bumpCarA);
							c.bumpCarA.drawBumpMeter(batch2, RaceController.tmpPos[0],
									RaceController.tmpPos[1]);
						}
					}
					if (c.bumpCarB != null && !c.suppressed
							&& Math.abs(c.bumpCarB.getHeightOffset()) < (3 << 16)) {
						if (c.bumpCarB.hasFlag(4194304)
								&& c.bumpCarB.getBumpCount() < (c.bumpCarB
										.getMaxBumps())) {
							c.projectCar(RaceController.tmpPos, c.bumpCarB);
							c.bumpCarB.drawBumpMeter(batch2, RaceController.tmpPos[0],
									RaceController.tmpPos[1]);
						}
					}
				
		}
		 /**
		  * Projects the car into RaceController.tmpPos and moves the indicator there. The
		  * indicator shows the car's target lane counted from one, so lane 0 shows 1. When
		  * raceState is 8, the indicator keeps its old position and value.
		  */
		 private final void placeMarker(Renderer batch, TrafficCar car, CompositeItem lineIndicator, CounterItem lineIndicatorScript) {
			 RaceController c = MainGame.gameSettings;
			 int[]screenPos = RaceController.tmpPos;
				c.projectCar(screenPos, car);
				final int x = screenPos[0];
				final int y = screenPos[1];
				if(c.raceState!=8) {
					int lane = car.getTargetLane()+1;
					lineIndicator.setPosition(screenPos[0], screenPos[1]);
					lineIndicatorScript.setValue(lane);
				}
				 
		}
		/**
		 * Clears the lap, time and speed labels and empties the speed bar. init calls this after
		 * restyling the fonts, so no placeholder text from the layout stays visible.
		 */
		private void resetLabels() {
			lbLapValue.setText("");
			lbLapValueShadow.setText("");
			lbTime.setText("");
			lbSpeed.setText("");
			speedProgress.setFgPercent(0);
		}
		/**
		 * Attaches one listener to each of the ten buttons and passes this screen to each
		 * listener. It must run after init has resolved every button, or a null button would fail
		 * here.
		 */
		private void bindButtons() {

			btnLeft.addListener(new DirectionPressListener(this));
			btnRight.addListener(new ActionPressListener(this));
			btnBrake.addListener(new HoldButtonListener(this));
			btnPause.addListener(new PauseClickListener(this));
			btnNitro.addListener(new ItemOneClickListener(this));
			btnMissile.addListener(new ItemZeroClickListener(this));
			btnShield.addListener(new ItemTwoClickListener(this));
			btnControl.addListener(new ToggleOptionClickListener(this));
			btnWin.addListener(new ChoiceOneListener(this));
			btnFail.addListener(new ChoiceTwoListener(this));
		}
		@Override
		public void dispose() {
		}

		// ----------------------------------------------------------------
	    //  更新显示文字
	    // ----------------------------------------------------------------
		private void updateLapText() {
			// 用StringBuffer而不是字符串拼接
			lapText.setLength(0);
			int n;
			// With no player car, the lap number defaults to 1. Otherwise it is the pass count
			// plus one, so zero passes shows lap 1.
			if(MainGame.gameSettings.getPlayerCar()!=null) {
				n = MainGame.gameSettings.getPlayerCar().getPassCount()+1;
			}else {
				n=1;
			}
			
			// Clamps the lap to at least 1, for example when a negative pass count would give 0 or
			// less.
			if(n<=0)n=1;
			// Builds text like " 2/3" for pass count 1 and totalLaps 3.
			lapText.append(" ");
			lapText.append(n);
			lapText.append("/");
			lapText.append(MainGame.gameSettings.totalLaps);
			lbLapValue.setText(lapText.toString());

			// On a lap change, the shadow label copies the text at the main label's scale. Over
			// 0.6 s it then grows to 1.5 times that scale while fading to alpha 0, which gives a
			// one-off pulse.
			if(lastLap!=n) {
				float fromScale = lbLapValue.getScaleX();
				lbLapValueShadow.setText(lapText.toString());
				lbLapValueShadow.setVisible(true);
				lbLapValueShadow.setScale(fromScale,fromScale);
				lbLapValueShadow.setColor(Color.WHITE);
				lbLapValueShadow.addAction(Actions.parallel(
						Actions.scaleTo(fromScale*1.5f, fromScale*1.5f,0.6f),
						Actions.alpha(0.0f,0.6f)));
				
				
				lastLap = n;
			}
			
		}
		private void updateTimeText() {
			// 用StringBuffer而不是字符串拼接
			timeText.setLength(0);
			// In MODE_WANTED the clock shows gameSettings.speedMid. In other modes it shows the
			// player car's contact count, formatted by TextFormat.formatTime.
			TextFormat.formatTime(
					MainGame.gameSettings.raceState==RaceController.MODE_WANTED?MainGame.gameSettings.speedMid:MainGame.gameSettings.getPlayerCar().getContactCount(),
					1, 
					timeText);
			lbTime.setText(timeText.toString());
		}
		private void updateSpeedText() {
			// 用StringBuffer而不是字符串拼接
			speedText.setLength(0);
			// Shifting the raw speed right by 12 bits gives the displayed value. The bar is that
			// value as a percentage of 300, so a displayed speed of 150 fills the bar to 50.
			int speed = MainGame.gameSettings.getPlayerCar().getSpeed()>>12;
			speedText.append(speed);
			speedText.append(Strings.get(86));
			lbSpeed.setText(speedText.toString());
			speedProgress.setFgPercent(speed*100/(int)(300));
		}
		private void updateCoinText() {
			// 用StringBuffer而不是字符串拼接
			coinText.setLength(0);
			// The coin label is the count prefixed with "g", so 25 coins show "g25".
			coinText.append(MainGame.gameSettings.coinCount);
			lbCoin.setText("g"+coinText.toString());
		}
		/**
		 * For each of the first copCount cop cars that is not null, sets its icon's HP to the
		 * bumps it has left. A cop with max bumps 4 and 1 bump shows 3. The index is shared with
		 * copIcons, which open placed in the same order.
		 */
		private final void updateCopIndicators() {
			final int n = MainGame.gameSettings.copCount;
			for(int i=0;i<n;i++) {
				TrafficCar cop = MainGame.gameSettings.copCars[i];
				if(cop!=null) {
					copIconScripts[i].setHp(cop.getMaxBumps()-cop.getBumpCount());
				}
			}
		}
		final void updateControlText() {
			// App mode 0 picks control string 15 and hides the left and right steering buttons.
			// Any other mode picks string 16 and shows the buttons.
			boolean useTilt = (MainGame.gameRegistry.getAppMode() == 0);
			lbControl.setText(Strings.get(useTilt?15:16));
			btnLeft.setVisible(!useTilt);
			btnRight.setVisible(!useTilt);
		}
		/**
		 * Type 0 updates the missile count, 1 the nitro count and 2 the shield count. Any other
		 * type still reads the progress value but changes no label.
		 */
		public void updateCountLabel(int type) {
			int count = MainGame.gameRegistry.getProgress(type);
			switch (type) {
			case 0:
				lbMissileCount.setText(String.valueOf(count));
				break;
			case 1:
				lbNitroCount.setText(String.valueOf(count));
				break;
			case 2:
				lbShieldCount.setText(String.valueOf(count));
				break;

			}
		}
		
		/**
		 * The projected point comes from the translation of the car's node at index 16, converted
		 * to fixed point with FixedMath.toFixed. That point is projected with the view size and
		 * gameSettings.viewProjection. The result is raised by 100 pixels and clamped inside the
		 * view rectangle. For example, with viewLeft 0 and viewWidth 800, a projected x of -30
		 * becomes 0 and 850 becomes 800.
		 */
		public final void toScreenPosition(int[]toPos, TrafficCar car) {
			  RaceController c = MainGame.gameSettings;
			  int[]tmp = RaceController.tmpVec3;
			  tmp[0] = car.getX(); // 世界坐标
			  tmp[1] = car.getY();
			  tmp[2] = car.getZ();
			  // Read the node's translation to get its absolute position
			  Vector3 position = new Vector3();
			  car.getNodes()[16].transform.getTranslation(position);

			 tmp[0] = FixedMath.toFixed(position.x);
			 tmp[1] = FixedMath.toFixed(position.y);
			 tmp[2] = FixedMath.toFixed(position.z);
			 M3gHelper.projectToScreen(toPos, tmp, RaceController.viewWidth, RaceController.viewHeight, c.viewProjection);

				final int mx = toPos[0];
				final int my = toPos[1] - (100);

				int goodPosX = Math.min(RaceController.viewLeft + 
						RaceController.viewWidth, 
							Math.max(RaceController.viewLeft, mx));
				int goodPosY = Math.min(RaceController.viewTop + 
						RaceController.viewHeight, 
							Math.max(RaceController.viewTop, my));

				toPos[0]=goodPosX;
				toPos[1]=goodPosY;
		  }
		@Override
		public void act(float delta) {
			// A zero delta returns at once. The race clock does not advance and nothing is drawn
			// that frame.
			if(delta==0)return;
				int phase = MainGame.gameSettings.phase;
				int state = MainGame.gameSettings.raceState;
				if(phase==RaceController.PHASE_RACING) {
					// Tutorial stages 8 to 12 each show a tooltip over one control once the player
					// passes a track position or leaves lateral position 0. The tooltip is framed
					// in screen space by adding the parent group's offset to the button's
					// position. These tooltips are skipped while screenManager is busy.
					if(MainGame.missionManager.getStage()==8
							&&!MainGame.screenManager.isBusy()) {
						if(MainGame.gameSettings.getPlayerCar().getTrackPosition()>1000000){
							MainGame.screenManager.showTooltip(
									null, Strings.get(133), 
									bottomGroup.getX()+btnLeft.getX(),
									bottomGroup.getY()+btnLeft.getY(),
									btnRight.getX()-btnLeft.getX()+btnLeft.getWidth(),
									btnLeft.getHeight());	
						}
						
					}
					if(MainGame.missionManager.getStage()==9&&!MainGame.screenManager.isBusy()) {
						if(MainGame.gameSettings.getPlayerCar().getLateralPos()!=0){
							MainGame.screenManager.showTooltip(
									null, Strings.get(134), 
									bottomGroup.getX()+btnRight.getX(),
									bottomGroup.getY()+btnRight.getY(),
									btnRight.getWidth(),
									btnRight.getHeight());	
						}
					}
					if(MainGame.missionManager.getStage()==10&&!MainGame.screenManager.isBusy()) {
						if(MainGame.gameSettings.getPlayerCar().getTrackPosition()>7500000){
							MainGame.screenManager.showTooltip(
									MainGame.configData.getPropName(0),
									Strings.get(135), 
									rightGroup.getX()+btnMissile.getX(),
									rightGroup.getY()+btnMissile.getY(),
									btnMissile.getWidth(),
									btnMissile.getHeight());	
						}
					}
					if(MainGame.missionManager.getStage()==11&&!MainGame.screenManager.isBusy()) {
						if(MainGame.gameSettings.getPlayerCar().getTrackPosition()>10500000){
							MainGame.screenManager.showTooltip(
									MainGame.configData.getPropName
									(2),Strings.get(136), 
									rightGroup.getX()+btnShield.getX(),
									rightGroup.getY()+btnShield.getY(),
									btnShield.getWidth(),
									btnShield.getHeight());	
						}
					}
					if(MainGame.missionManager.getStage()==12&&!MainGame.screenManager.isBusy()) {
						if(MainGame.gameSettings.getPlayerCar().getTrackPosition()>12500000){
							MainGame.screenManager.showTooltip(
									MainGame.configData.getPropName(1),
									Strings.get(137), 
									rightGroup.getX()+btnNitro.getX(),
									rightGroup.getY()+btnNitro.getY(),
									btnNitro.getWidth(),
									btnNitro.getHeight());	
						}
					}
					
					
					// Stage 13 ignores the busy flag. Once the player passes the track position,
					// it advances the mission, sets finishState to 1 and ends the race through
					// endState2.
					if(MainGame.missionManager.getStage()==13) {
						if(MainGame.gameSettings.getPlayerCar().getTrackPosition()>15500000){
							MainGame.missionManager.advance();
							MainGame.gameSettings.finishState = 1;
							MainGame.gameSettings.endState2();
						}
					}
				}
				
				// The clock advances in whole milliseconds only while no screen is busy, so a
				// pause or tooltip stops it. For example, a delta of 0.016 s advances it by 16.
				if(!MainGame.screenManager.isBusy()) {
					MainGame.gameSettings.advanceTime((int)(1000f*delta));
				}
				// The scene is drawn every frame, in any phase, together with a frames-per-second
				// readout at (100, 200).
				batch = Renderer.obtain();
				batch.begin();
				MainGame.gameSettings.drawScene(batch);
				batch.drawText(new StringBuilder().append(Gdx.graphics.getFramesPerSecond()).toString(), 100, 200,0);
				batch.end();
			
			 if (phase != RaceController.PHASE_COUNTDOWN) {
				 if(phase == RaceController.PHASE_RACING) {
					 // Runs once after open: waits 0.3 s, fades out and shrinks the banner to zero
					 // scale with an elastic-in curve over 0.8 s, then runs HideOverlayAction.
					 if(conditionPending==true) {
						 conditionPending = false;
							conditionGroup.clearActions();
							conditionGroup.addAction(Actions.sequence(
									Actions.delay(0.3f),
									Actions.parallel(
									Actions.alpha(0f,0.8f),Actions.scaleTo(0, 0, 0.8f,Interpolation.elasticIn)),
									new HideOverlayAction(this)));
					 }
					 
					 // Touch input is re-enabled on every racing frame.
					 MainGame.gameSettings.touchInput.setEnabled(true); 
					  
					  toScreenPosition(markerPos, MainGame.gameSettings.getPlayerCar());
					  updateHud();	
					if(MainGame.gameRegistry.isOptionOn()) {
						
						// Markers and the overlay are drawn in a second begin/end pass, after the
						// scene, so they sit on top. This pass uses markerPos, filled just above.
						batch.begin();
						drawCars(batch);
						MainGame.gameSettings.drawOverlay(batch, markerPos[0],markerPos[1]);
						batch.end();	
					}
					  
					  // poll accelerometer state in tilt mode
					  if (MainGame.gameRegistry.getAppMode() ==0 && Gdx.input.isPeripheralAvailable(Peripheral.Accelerometer)) {
					        // The Y axis is read as tilt. Readings between -2 and 2 are a dead
					        // zone that sends control 0 and clears both tilt flags. Below -2 sends
					        // control 2 and sets tiltLeft, and above 2 sends control 5 and sets
					        // tiltRight.
					        float ax = Gdx.input.getAccelerometerY(); // 使用 Y 轴的加速度变化
					        if (ax < -2.0f) { // 向左侧倾斜
								MainGame.gameSettings.setControl(2, -1);
				                 
				                 MainGame.gameSettings.tiltLeft = true;
					            MainGame.gameSettings.tiltRight = false;
					        } else if (ax > 2.0f) { // 向右侧倾斜
								MainGame.gameSettings.setControl(5, -1);
				                 MainGame.gameSettings.tiltLeft = false;
					            MainGame.gameSettings.tiltRight = true;
					        } else {
								MainGame.gameSettings.setControl(0, -1);
					            MainGame.gameSettings.tiltLeft = false;
					            MainGame.gameSettings.tiltRight = false;
					        }
					  }
				 } 
			 }
			// Cop HP icons are refreshed every frame in MODE_WANTED, during countdown as well as
			// racing.
			switch (state) {
				case RaceController.MODE_WANTED:
					updateCopIndicators();
				break;
			}
			 
		}
	 @Override
	public void open() {
		 ScreenFade.hide();

	    // 显示虚拟按钮或者陀螺仪提示
	    updateControlText();
	    
	    // The control toggle appears only once getPlayTime() is above 14.
	    btnControl.setVisible(MainGame.gameRegistry.getPlayTime()>14);
		

	    updateCountLabel(2);
	    updateCountLabel(1);
	    updateCountLabel(0);
	    final int stageIndex = MainGame.gameRegistry.getStageIndex();
	    final int phase= MainGame.gameSettings.phase;
	    final int mode= MainGame.gameSettings.raceState;
	    final int character= MainGame.gameRegistry.getStageIndex();
	    // The pause button is hidden only during the first stage of a running mission.
	    if(MainGame.missionManager.isRunning()&&stageIndex==0) {
	    btnPause.setVisible(false);
	    }else{
	    	btnPause.setVisible(true);
	    }
	   // 移除所有模式相关组件
	   bountyGroup.remove();
	   leadGroup.remove();
	   lapkoGroup.remove();
	   speedRecordGroup.remove();
	   nitroBarGroup.remove();
	   countdownGroup.remove();
	   carIndicator.remove();
	   carIndicator2.remove();
	   for(int j = 0; j < 2; j++){
	      copIcons[j].remove();
	   }
	   
	   // 根据模式加载需要的组件
	   this.getItem().addActor(nitroBarGroup);
	   nitroBarGroup.setPosition((800-nitroBarGroup.getWidth())/2, 480-nitroBarGroup.getHeight());
		this.getItem().addActor(countdownGroup);
		countdownGroup.setPosition((800-countdownGroup.getWidth())/2, (480-countdownGroup.getHeight())/2);
		countdownScript.reset();//倒计时
		switch (mode) {
		case RaceController.MODE_ELIMINATION:
			this.getItem().addActor(lapkoGroup);
			lapkoGroup.setPosition(0f, 0f);
			lapkoScript.hide();
			break;
		case RaceController.MODE_WANTED:
			{
			  int nc = MainGame.gameSettings.copCount;
			  
			   // Centres the cop icons at 84 px spacing. With two cops, startX is (800-168)/2 =
			   // 316, so the icons sit at x 316 and 400, at y 410.
			   float startX = (800-nc*84)/2;
			   
			  for(int j = 0; j < nc; j++){
			       this.getItem().addActor(copIcons[j]);
			       copIcons[j].setPosition((j*84)+startX, 410f);
			  }
			}
			break;
		case RaceController.MODE_DESTRUCTION:
			this.getItem().addActor(bountyGroup);
			bountyGroup.setPosition(0f, 0f);
			bountyScript.reset();
			break;
		case RaceController.MODE_SPEED:
			this.getItem().addActor(speedRecordGroup);
			speedRecordGroup.setPosition(0, 0);
			break;
		case RaceController.MODE_DISTANCE:
			this.getItem().addActor(leadGroup);
			leadGroup.setPosition(20f, 0f);
			leaderScript.markDirty();
			break;
		}
		
		// The position board is hidden during the first stage of a running mission and in the
		// wanted, destruction, speed and distance modes. It is shown in all other cases.
		if((MainGame.missionManager.isRunning()&&stageIndex==0)||(mode==RaceController.MODE_WANTED)||(mode==RaceController.MODE_DESTRUCTION)||(mode==RaceController.MODE_SPEED)||(mode==RaceController.MODE_DISTANCE)) {  
			posVisible = false;
		    }else{
		    	posVisible = true;
		    }
		//位置显示
		posGroup.setVisible(posVisible);
		
		// The lap counter appears only for races of more than one lap.
		lapVisible = MainGame.gameSettings.totalLaps>1;
		
		lapIcon.setVisible(lapVisible);
		if(lapVisible) {
			updateLapText();
		}else {
			lbLapValue.setText("");
			 lbLapValueShadow.setText("");
		}
		
		
		
	    // 状况文字
		CharacterLevelData levelData = MainGame.levelData;
	    String key = null;
	    // Picks the condition text for modes 0 to 7. Some strings take a base speed or crit chance
	    // from the stage index, and mode 6 takes a fixed 50.
	    switch (mode) {
	      case 0: key = Strings.get(99  ,levelData.getBaseSpeed(character)); break;
	      case 1: key = Strings.get(100  ); break;
	      case 2: key = Strings.get(101  ); break;
	      case 3    : key = Strings.get(102    ,levelData.getCritChance(character)); break;
	      case 4    : key = Strings.get(103    ,levelData.getCritChance(character)); break;
	      case 5   : key = Strings.get(104   ,levelData.getCritChance(character)); break;
	      case 6   : key = Strings.get(105   ,50); break;
	      case 7: key = Strings.get(106); break;
	    }

	    // Removes the "[#00FF00]" colour markup, so the plain-text labels show no tag.
	    String localeVal1 = key.replace("[#00FF00]", "");
	    lbCondition.setText(localeVal1);
	    lbConditionShadow.setText(localeVal1);
	    
	    // The banner starts fully transparent at 0.2 scale. After 1 s it fades in and grows to
	    // full size with an elastic-out curve over 0.8 s. act later plays the matching exit once
	    // racing starts.
	    conditionGroup.setOrigin(1);
	    conditionGroup.clearActions();
	    conditionGroup.setVisible(true);
	    conditionGroup.setColor(1,1,1,0f);
	    conditionGroup.setScale(0.2f);
	    conditionGroup.addAction(Actions.sequence(
				Actions.delay(1.0f),
				Actions.parallel(Actions.alpha(1f,0.8f),
				Actions.scaleTo(1f,1f,0.8f,Interpolation.elasticOut)
				)));
	    conditionPending=true;

	    
	    // leader bonus display
	    int characterSlot = MainGame.gameRegistry.getLastSelection();
	    // A last selection of -1 means there is no leader, so the bonus group is hidden.
	    if(characterSlot==-1) {
	    	leaderGroup.setVisible(false);
	    }else {
	    	leaderGroup.setVisible(true);
		    leaderGroup.clearActions();
		    // The leader card starts at (212, 197), and after 5 s slides to (540, 387) over 0.7 s.
		    leaderGroup.setPosition(212f,197f);
		    leaderGroup.addAction(Actions.sequence(
					Actions.delay(5f),
					Actions.moveTo(540f,387f,0.7f)
					));
		    
			leaderImage.setDrawable(MainGame.screenManager.getDrawable(MainGame.saveData.getIconKey(characterSlot)));
			
		    leaderImage.clearActions();
		    leaderImage.setScale(0.5f);
		    leaderImage.setColor(1,1,1,0f);
		    leaderImage.addAction(Actions.sequence(
					Actions.delay(0.5f),
					Actions.parallel(Actions.fadeIn(0.5f),Actions.scaleTo(1,1,0.5f,Interpolation.elasticOut))
					));
		    // Shows three bonus lines, each built as the string at the upgrade label id plus 185,
		    // then " +", the bonus and "%". They are staggered by 1 + 1.3*i, so they appear at
		    // 1.0, 2.3 and 3.6 s. Each fades in over 0.4 s, holds for 0.7 s and fades out over 0.2
		    // s.
		    for(int i = 0; i < 3; ++i) {
		    	int usage = MainGame.gameRegistry.getLeaderSlot(characterSlot);
		    	int bonusNumber =MainGame.saveData.getUpgradeValue(characterSlot, i, usage);
		    	int upgradeKey = MainGame.saveData.getUpgradeLabelId(characterSlot, i);
		    	propLabels[i].setText(new StringBuilder().append(Strings.get(upgradeKey+185)).append(" +").append(bonusNumber).append("%").toString());
		    	propLabels[i].clearActions();
		    	propLabels[i].setColor(1,1,1,0f);
		    	propLabels[i].setScale(0.5f);
		    	propLabels[i].addAction(Actions.sequence(
		    			Actions.delay(1+1.3f*i),
		    			Actions.parallel(Actions.fadeIn(0.4f),Actions.scaleTo(1,1,0.4f,Interpolation.elasticOut)),
		    			Actions.delay(0.7f),
		    			Actions.fadeOut(0.2f)));
		    }
	    }
	    
	    
	    resetHud();
		
		
	}
	/**
	 * Clears the HUD for a new race and shows a zeroed clock. It also starts or hides the blinking
	 * cartry image and refreshes the coin count.
	 */
	public void resetHud()
	{
		lbTime   .setText("00:00.0");
	    lbSpeed .setText("");
	    speedProgress.setFgPercent(0);

	    // When GameSave.itemSwapped is set, the image blinks forever, fading out over 0.5 s and
	    // back in over 0.5 s.
	    if (GameSave.itemSwapped && cartryImage != null) {
	      cartryImage.setVisible(true);
	      cartryImage.clearActions();
	      cartryImage.addAction(Actions.forever(
	    		  Actions.sequence(
	    				  Actions.alpha(0f,0.5f),
	    				  Actions.alpha(1f,0.5f))));
	    }else {
	    	cartryImage.setVisible(false);
	    }

	    updateCoinText();
	    
	}
	/**
	 * Called each racing frame from act. The lap label is refreshed only when open decided laps
	 * are visible.
	 */
	public void updateHud() {
		   if (lapVisible) updateLapText();
		   updateTimeText();
		   updateSpeedText();
		   updateCoinText();
		
	}
	@Override
	public void init(CompositeItem item) {
		item.getImageById("_bg").setVisible(false);
		topGroup = item.getCompositeById("top");
		bottomGroup = item.getCompositeById("bottom");
		leftGroup = item.getCompositeById("left");
		rightGroup = item.getCompositeById("right");
		hudGroup = item.getCompositeById("hud");
		posGroup = item.getCompositeById("pos");
		conditionGroup = item.getCompositeById("condition");
		
		hudGroup.getImageById("_bg").setVisible(false);
		lbDemo         = item.getLabelById("_demo");lbDemo.setVisible(false);
		lbSpeed = bottomGroup.getLabelById("lb_speed");
		btnLeft      = bottomGroup.getCompositeById("btn_left");
	    btnRight     = bottomGroup.getCompositeById("btn_right");
	    btnBrake     = bottomGroup.getCompositeById("btn_brake");
	    lapIcon = hudGroup.getImageById("lap");
	    lbTime	= hudGroup.getLabelById("lb_time");
	    lbCoin	= topGroup.getLabelById("lb_coin");
	    lbLapValue	= hudGroup.getLabelById("lb_lap_value");
	    lbLapValueShadow = hudGroup.getLabelById("lb_lap_value2");
	    lbCondition	= conditionGroup.getLabelById("lb_condition");
	    lbConditionShadow = conditionGroup.getLabelById("lb_conditionshadow");
	    btnPause	= topGroup.getCompositeById("btn_pause");
	    btnNitro	= rightGroup.getCompositeById("btn_nitro");
	    btnMissile	= rightGroup.getCompositeById("btn_missile");
	    btnShield	= rightGroup.getCompositeById("btn_shield");
	    btnControl = topGroup.getCompositeById("btn_control");
	    lbNitroCount	= btnNitro.getLabelById("lb_count");
	    lbMissileCount	= btnMissile.getLabelById("lb_count");
	    lbShieldCount	= btnShield.getLabelById("lb_count");
	    lbControl      = btnControl.getLabelById("text");
	    btnWin = item.getCompositeById("btn_win");
	    btnFail = item.getCompositeById("btn_fail");
	    
	     cartryImage  = item.getImageById("cartry");
	     leaderGroup = item.getCompositeById("leader");
	     leaderImage = leaderGroup.getImageById("leader");
	     // Expects labels "lb_prop0" to "lb_prop2" in the leader group, one for each bonus line
	     // open fills.
	     propLabels = new LabelItem[3];
	     for(int i = 0; i<3; ++i) {
	    	 propLabels[i] = leaderGroup.getLabelById("lb_prop"+i);
	     }
	     // The leader card is not touchable, so it cannot block presses on the controls while it
	     // moves across the screen.
	     leaderGroup.setTouchable(Touchable.disabled);
	    final CompositeItem speedProgressGroup = bottomGroup.getCompositeById("progress_speed");
	    speedProgress = new ProgressBarScript();
	    speedProgressGroup.addScript(speedProgress);
	    
	    lbLapValueShadow.setVisible(false);
	    
	    btnLeft.addScript(new SimpleButtonScript());
	    btnRight.addScript(new SimpleButtonScript());
	    btnBrake.addScript(new SimpleButtonScript());
	    btnPause.addScript(new SimpleButtonScript());
	    btnNitro.addScript(new SimpleButtonScript());
	    btnMissile.addScript(new SimpleButtonScript());
	    btnShield.addScript(new SimpleButtonScript());
	    btnControl.addScript(new SimpleButtonScript());
	    btnWin.addScript(new SimpleButtonScript());
	    btnFail.addScript(new SimpleButtonScript());
		
	    btnWin.setVisible(false);
	    btnFail.setVisible(false);
	    
	    // These items are kept detached. open attaches only the ones the current mode needs.
	    winDialog = MainGame.screenManager.loadItem("dlg_win");
		 failDialog = MainGame.screenManager.loadItem("dlg_fail");
		 bountyGroup = MainGame.screenManager.loadItem("itm_bounty");
		 leadGroup = MainGame.screenManager.loadItem("itm_lead");
		 lapkoGroup = MainGame.screenManager.loadItem("itm_lapko");
		 speedRecordGroup = MainGame.screenManager.loadItem("itm_speedrecord");
		 nitroBarGroup = MainGame.screenManager.loadItem("itm_nitrobar");
		 countdownGroup = MainGame.screenManager.loadItem("itm_countdown");
		 carIndicator = MainGame.screenManager.loadItem("itm_carindicator");
		 carIndicator2 = MainGame.screenManager.loadItem("itm_carindicator");
		 copIcons = new CompositeItem[2];
		 copIconScripts	= new HpBar[2];
		  // Two cop icons are prepared, each with its own HpBar starting at 4. copIcons and
		  // copIconScripts are indexed by cop number.
		  for(int i = 0; i < 2; i++){
		     copIcons[i] = MainGame.screenManager.loadItem("itm_copicon");
		     copIconScripts[i] =  new HpBar();
		     copIcons[i] .addScript(copIconScripts[i]);
		     copIconScripts[i] .setHp(4);
		  }
		  
		  leftGroup.setVisible(false);
		  winDialog.addScript(new WinDialog());
		  failDialog.addScript( new FailDialog());
		  posGroup.addScript(new RankingBoard());
		  bountyGroup.addScript( bountyScript = new ScoreDisplay());
		  leadGroup.addScript( leaderScript = new DistanceDisplay());
		  lapkoGroup.addScript(lapkoScript =  new RoundBanner());
		  speedRecordGroup.addScript( new CameraScorePanel());
		  nitroBarGroup.addScript( new DriftScript());
		  countdownGroup.addScript( countdownScript = new CountdownItem());
		  // Each car indicator gets its own CounterItem, so placeMarker can set the lane digit of
		  // each one separately.
		  carIndicator.addScript( carIndicatorScript = new CounterItem());
		  carIndicator2.addScript( carIndicatorScript2 = new CounterItem());
		  
		  // Widens the hit areas of the control toggle and steering buttons without moving their
		  // images.
		  ImageUtils.expandBounds(btnControl, 10, 10);
		  ImageUtils.expandBounds(btnLeft, 20, 20);
		  ImageUtils.expandBounds(btnRight, 20, 20);
		  
		// Each label gets a new font style, and renew() is called right after so the new style is
		// applied.
		lbMissileCount.dataVO.style="font3";lbMissileCount.renew();
		lbShieldCount.dataVO.style="font3";lbShieldCount.renew();
		lbNitroCount.dataVO.style="font3";lbNitroCount.renew();
		lbSpeed.dataVO.style="font1";lbSpeed.renew();
		lbCoin.dataVO.style="font1";lbCoin.renew();
		lbTime.dataVO.style="font4";lbTime.renew();
		lbLapValue.dataVO.style="font4";lbLapValue.renew();
		lbLapValueShadow.dataVO.style="font4";lbLapValueShadow.renew();
		  resetLabels();
		  bindButtons();
		 

		
	}

}
