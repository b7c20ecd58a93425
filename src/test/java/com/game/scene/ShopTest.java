package com.game.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import com.brivovia.payment.sdk.Product;
import com.brivovia.payment.sdk.SDKCore;
import com.game.core.util.Prefs;
import com.nordelor.android.framework.GameView;
import com.nordelor.android.framework.drawing.sprite.Sprite;
import com.nordelor.android.framework.ui.button.Button;
import com.telmevel.cmcc.GameTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShopTest extends GameTest {
	private ShopScene openShop() {
		Flow.tutorialsDone();
		ArmoryScene armory = Flow.toArmory(host);
		// Tapping 840,20 on the armory opens the shop as its overlay. The shop is then waited for
		// until state 2, before any of its buttons is pressed.
		host.tap(840, 20);
		ShopScene shop = (ShopScene) armory.overlay;
		Flow.until(host, () -> shop.state == 2, 300);
		return shop;
	}

	/** Presses buy; the request reaches the purchase only once the main thread handles it. */
	private void buy(ShopScene shop) {
		Button buy = shop.findButton("buy");
		int x = buy.getX() + buy.getWidth() / 2, y = buy.getY() + buy.getHeight() / 2;
		// Sends down, one frame, then up, and draws exactly one more frame without idling the main
		// looper. Whatever the purchase posts to the main thread stays queued until a test idles
		// the looper or runs host frames.
		host.touch(MotionEvent.ACTION_DOWN, x, y);
		host.frames(1);
		host.touch(MotionEvent.ACTION_UP, x, y);
		GameView.renderer.onDrawFrame(null);
	}

	@After
	public void unpaid() {
		SDKCore.reset();
	}

	@Test
	public void anUnpaidPurchaseReachesPaymentAndGrantsNothing() {
		SDKCore.addProduct(new Product("2963a8f42bc541bb81cb679c18a5fd7a", "planes", "1.00", "USD"));
		ShopScene shop = openShop();
		buy(shop);
		host.frames(5);
		assertNull(ShadowToast.getLatestToast());
		assertEquals(1, Prefs.getInt2("planenum", 0));
		assertNull(shop.overlay);
	}

	@Test
	public void aPaidPurchaseGoesThroughTheHandlerAndGrantsTheItem() {
		SDKCore.addProduct(new Product("199ac65b4fd64050b093506185c4d226", "coins", "2.00", "USD"));
		SDKCore.setPaying(true);
		ShopScene shop = openShop();
		// The item boxes are the points of the shared panel's item animation.
		Sprite items = new Sprite("sprite/800000d.sprite", "png/7000020.png");
		items.setPosition(427, 240);
		items.setAnimation(11);
		// Part 1 of animation 11 is the second item box; a tap 2 pixels inside it selects index 1.
		host.tap(items.currentPartX(1) + 2, items.currentPartY(1) + 2);
		assertEquals(1, shop.selectedIndex);
		buy(shop);
		// Right after buy, money is still the starting 1700. The 3000 arrive only once the main
		// looper is idled, and then the shop shows panel 10.
		assertEquals(1700, Prefs.getInt2("money", 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1700 + 3000, Prefs.getInt2("money", 0));
		assertEquals(10, ((LevelScene) shop.overlay).level);
	}

	@Test
	public void withoutTheProductThePlayerIsToldTheNetworkIsUnavailable() {
		// With an empty catalogue, the toast mentions the network and planenum stays at 1.
		buy(openShop());
		host.frames(2);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("network"));
		assertEquals(1, Prefs.getInt2("planenum", 0));
	}
}
