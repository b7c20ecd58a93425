/*
 * Hosts the game's OpenGL activity and routes in-app purchases through the SDKCore payment SDK,
 * reporting charges to TalkingData. A purchase begins when a message with what 0 reaches
 * MainActivityHandler, which calls purchaseByIndex. That method maps the static payIndex to a
 * product id, findProduct looks the id up in the list loaded from the SDK, and startPurchase calls
 * SDKCore.pay with this activity as the callback. Results arrive in onSuccessful and
 * onErrorResponse and go to the static payResult listener. Most state is static and shared with
 * scenes and helper listeners, so initGame must set instance before any of these paths run.
 */
package com.telmevel.cmcc;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.game.core.util.DataTable;
import com.game.core.util.Prefs;
import com.nordelor.android.framework.COpenGL2DActivity;
import com.nordelor.android.framework.GameRenderer;
import com.nordelor.android.framework.GameView;
import com.nordelor.android.framework.drawing.sprite.Sprite;
import com.nordelor.android.framework.render.ref.TextureRef;
import com.nordelor.android.framework.ui.button.Button;
import com.game.listener.ValueListener;
import com.game.scene.ArmoryScene;
import com.game.scene.GameStage;
import com.game.scene.LevelMapScreen;
import com.game.scene.ShopScene;
import com.game.weapon.Firearm;
import com.game.weapon.FloatingText;
import com.brivovia.payment.sdk.Product;
import com.brivovia.payment.sdk.Response;
import com.brivovia.payment.sdk.SDKCallbackListener;
import com.brivovia.payment.sdk.SDKCore;
import com.brivovia.payment.sdk.SDKError;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class MainActivity extends COpenGL2DActivity implements
		SDKCallbackListener {
	public static boolean initialized = false;

	public static boolean enabled = true;
	static List<Product> productList;
	static HashMap<String, Product> productMap;
	/**
	 * purchaseByIndex reads this value and it is passed back to payResult, so it must hold the
	 * wanted index before the purchase message is handled.
	 */
	public static int payIndex;
	public static ValueListener payResult;
	public static Random random = new java.util.Random();
	public static MainActivity instance;
	public static MainActivity activity;
	public static Firearm[] firearms;
	public static int stage = 0;
	public static Sprite sprite;
	public static boolean ready = false;
	/**
	 * True while a payment is in flight. onResume rebuilds the view and re-initialises the SDK
	 * while it is still set, and a payment success or an error response clears it.
	 */
	private static Boolean payflag = false;
	public static Firearm currentFirearm;
	/**
	 * When true, startPurchase reports success to payResult without calling the SDK; initGame sets
	 * it false.
	 */
	public boolean offlineMode;
	private int pendingIndex = -1;

	/**
	 * Returns -1 only when no purchase could start and 0 otherwise; in offline mode success is
	 * reported at once.
	 */
	private int startPurchase(Product product) {
		if (offlineMode) {
			payResult.onResult(true, payIndex);
			return 0;
		}
		// isNetworkAvailable always returns true, so this branch runs only when findProduct
		// returned null.
		if (!isNetworkAvailable(instance) || product == null) {
			Toast.makeText(instance, "The network connection is unavailable. Please check the network settings",
					Toast.LENGTH_LONG).show();
			return -1;
		}
		payflag = true;
		// 生成小于32位的订单号
		String orderId = UUID.randomUUID().toString().replace("-", "");
		// A 32-hex-digit UUID minus its last two digits gives a 30-character order id.
		orderId = orderId.substring(0, orderId.length() - 2);
		// 商品ID
		String product_id = product.getId();
		// 商品名称
		String product_name = product.getName();
		// 商品价格
		String price = product.getPrice();
		// 交易货币类型
		String currency_type = product.getCurrencyId();
		// 扩展信息
		product.getExtInfo();
		Intent intent = new Intent();
		intent.putExtra("app_name", "Zombie Strike");
		intent.putExtra("product_id", product_id);
		intent.putExtra("cp_order_id", orderId);

		// This call sits outside the try, so a price that does not parse as a double throws
		// NumberFormatException from here.
		TDGAVirtualCurrency.onChargeRequest(orderId, product_name,
				Double.parseDouble(price), currency_type, 0, "9Apps");

		// Exceptions from SDKCore.pay are printed and swallowed, and the method still returns 0.
		try {
			SDKCore.pay(instance, intent, this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * Searches the list by id. If the list was never loaded, it calls loadProducts and still
	 * returns null, so only a later call can find the product.
	 */
	private Product findProduct(String id) {
		if (productList != null) {
			for (int i = 0; i < productList.size(); i++) {
				if (productList.get(i).getId().equals(id)) {
					return productList.get(i);
				}
			}
			return null;
		} else if (isNetworkAvailable(instance)) {
			loadProducts();
		}
		return null;
	}

	/**
	 * The handler is created with the activity, so messages are handled on that thread's looper;
	 * instance must already be set.
	 */
	public static void postMessage(Message msg) {
		instance.handler.sendMessage(msg);
	}

	public static boolean isNetworkAvailable(Context context) {
		return true;
	}

	/**
	 * Builds or refreshes the ten firearms. On the very first run, guarded by the "firstgive"
	 * preference, it also grants bullet packs and seeds starting stats from a data table.
	 */
	public static void initFirearms() {
		if (firearms == null) {
			firearms = new Firearm[10];
			for (int i = 0; i < 10; i++) {
				firearms[i] = new Firearm(0 + i);
				// A firearm with no price is marked as owned.
				if (firearms[i].getPrice() <= 0) {
					Prefs.putBoolean("firearm" + i, true);
				}
				// "firstgive" is read here but written only after the loops, so every firearm gets
				// its pack on the first call.
				if (!Prefs.getBoolean2("firstgive", false)) {
					firearms[i].giveBulletPack();
				}
			}
		} else {
			for (int i = 0; i < 10; i++) {
				if (firearms[i].getPrice() <= 0) {
					Prefs.putBoolean("firearm" + i, true);
				}
				if (!Prefs.getBoolean2("firstgive", false)) {
					firearms[i].giveBulletPack();
				}
			}
		}
		if (!Prefs.getBoolean2("firstgive", false)) {
			int tbl = DataTable.loadSlot(352321536);
			// Level is forced to 0, so the loop takes the first of three table rows whose column 0
			// equals 0 and copies columns 1, 3 and 4; if none matches, none of these values are
			// written.
			Prefs.putInt("level", 0);
			for (int i = 0; i < 3; i++) {
				if (Prefs.getInt2("level", 0) == DataTable.readValueAt(tbl, i,
						0)) {
					Prefs.putInt("maxblood", DataTable.readValueAt(tbl, i, 1));
					Prefs.putInt("blood", DataTable.readValueAt(tbl, i, 1));
					Prefs.putInt("carattackgap",
							DataTable.readValueAt(tbl, i, 4));
					Prefs.putInt("carattack", DataTable.readValueAt(tbl, i, 3));
					break;
				}
			}
			Prefs.putInt("money", 1700);
			Prefs.putInt("planenum", 1);
		}
		Prefs.putBoolean("firstgive", true);
		// The saved "current" index must be 0 to 9, or this throws ArrayIndexOutOfBoundsException.
		currentFirearm = firearms[Prefs.getInt2("current", 0)];
		Prefs.putBoolean("biglevel0", true);
		Prefs.putBoolean("smalllevel0", true);
	}

	/**
	 * Indices 0 to 5 map to fixed product ids and any other index does nothing. Only index 5
	 * reports a failed start (-1) to payResult.
	 */
	final void purchaseByIndex() {
		switch (payIndex) {
		case 0:
			startPurchase(findProduct("a00d6ce4022842119161d76e75f2bd48"));
			break;
		case 1:
			startPurchase(findProduct("2963a8f42bc541bb81cb679c18a5fd7a"));
			break;
		case 2:
			startPurchase(findProduct("199ac65b4fd64050b093506185c4d226"));
			break;
		case 3:
			startPurchase(findProduct("56df97c518284108819d3cfb588ac9d1"));
			break;
		case 4:
			startPurchase(findProduct("807a7df88039465bb688522fcd806c3e"));
			break;
		case 5:
			if (startPurchase(findProduct("68526c96c5584af98a133ec0d117d786")) == -1) {
				payResult.onResult(false, payIndex);
			}
			break;
		default:
			break;
		}
	}

	private Handler handler = new MainActivityHandler(this);

	/**
	 * Sets the static instance references that the rest of the class relies on and installs the
	 * loader and frame listeners.
	 */
	@Override
	protected void initGame() {
		instance = this;
		activity = this;
		initialized = false;
		Button.setDefaultSoundPath("ogg/" + Integer.toHexString(234881042)
				+ ".ogg");
		setLoadListener(new ResourceLoadListener(this));
		setFrameHandler(new SpriteStateListener(this));
		offlineMode = false;
		productMap = new HashMap<String, Product>();
	}

	/**
	 * Runs when the shop opens, on a type 100 response, and from findProduct when the list is
	 * missing.
	 */
	void loadProducts() {
		productList = SDKCore.getProductList();
	}

	public void onShopOpened() {
		loadProducts();
	}

	public void checkOfflineMode() {
		if (offlineMode) {
		}
	}

	/**
	 * Adds the run's earned money to the saved money. A blood value above 10000 is saved minus
	 * 10000, so 10350 saves 350; values up to 10000 leave the saved value as it was.
	 */
	@Override
	public void onShutdown() {
		if (GameStage.earnedMoney > 0) {
			int money = Prefs.getInt2("money", 0);
			money += GameStage.earnedMoney;
			Prefs.putInt("money", money);
		}
		if (GameStage.blood > 10000) {
			Prefs.putInt("blood", GameStage.blood - 10000);
		}
	}

	/**
	 * Registers this activity as the SDK's callback listener and throws SDKError on failure; in
	 * onResume a failure leaves payflag set.
	 */
	public void initSdk() throws SDKError {
		// the application's ID,to initialize app info
		String appId = "YOUR_APP_ID";
		Intent intent = new Intent();
		intent.putExtra("app_id", appId);
		SDKCore.initSDK(instance, intent, instance);
	}

	@Override
	public void onDestroy() {
		SDKCore.exitSDK(instance);
		super.onDestroy();
	}

	@Override
	public void onErrorResponse(SDKError error) {
		// Clears the in-flight flag without notifying payResult.
		payflag = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (currentFirearm != null) {
			currentFirearm.setEnabled(false);
		}
		TalkingDataGA.onPause(this);
	}
	
	@Override
	protected void onResume() {
		// Runs only when a payment has left payflag set. It shows a fresh GameView with
		// ArmoryScene, reloads sprites and textures, rebuilds the firearms and re-initialises the
		// SDK.
		if (payflag) {
			gameview = new GameView(COpenGL2DActivity.instance);
			setContentView(gameview);
			gameview.setScreen(new ArmoryScene());
			sprite = new com.nordelor.android.framework.drawing.sprite.Sprite(
					"sprite/" + Integer.toHexString(134217741) + ".sprite",
					"png/" + Integer.toHexString(117440544) + ".png");
			sprite.setPosition(427, 240);
			sprite.looping = false;
			LevelMapScreen.sprite = new Sprite("sprite/"
					+ Integer.toHexString(134217753) + ".sprite", "png/"
					+ Integer.toHexString(117440570) + ".png");
			// Clearing the array makes initFirearms build new Firearm objects instead of
			// refreshing the old ones.
			firearms = null;
			FloatingText.sprite = TextureRef.load("png/"
					+ Integer.toHexString(117440555) + ".png");
			initFirearms();
			// The buy button is restyled only if a shop scene has created it, and its size follows
			// the new normal image.
			if (ShopScene.buyButton != null) {
				ShopScene.buyButton.normalImage = TextureRef.load("png/"
						+ Integer.toHexString(419430404) + ".png");
				ShopScene.buyButton.pressedImage = TextureRef.load("png/"
						+ Integer.toHexString(419430405) + ".png");
				ShopScene.buyButton.width = ShopScene.buyButton.normalImage
						.getWidth();
				ShopScene.buyButton.height = ShopScene.buyButton.normalImage
						.getHeight();
			}
			try {
				instance.initSdk();
				payflag = false;
			} catch (SDKError e1) {
				e1.printStackTrace();
			}
			GameRenderer.resetTextures = true;
		}
		super.onResume();
		TalkingDataGA.onResume(this);
		Prefs.putBoolean("jihuo", true);
	}

	@Override
	public void onSuccessful(int type, Response response) {
		if (response != null) {
			if (response.getType() == 100) {
				loadProducts();
			}
			if (response.getType() == 101) {
				TDGAVirtualCurrency.onChargeSuccess("CP_ORDER_ID");
				payResult.onResult(true, payIndex);
				response.setMessage("00");
				payflag = false;
			}
		}
	}
}
