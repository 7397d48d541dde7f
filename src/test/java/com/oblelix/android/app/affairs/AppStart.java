package com.oblelix.android.app.affairs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.oblelix.android.app.affairs.view.activity.LoginActivity;
import com.oblelix.android.app.affairs.view.activity.RushActivity;
import com.valrofen.ssydt.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (not part of the test suite): runs the app from its launcher under Robolectric against
 * the replacement server, saves the login screen, signs in with a seed account (-Daccount=...) and
 * saves the rush home with the server's index numbers, under target/start/.
 * Run with: mvn -B test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		Intent toLogin = launch();
		LoginActivity login = start(LoginActivity.class, toLogin);
		// Saved before anything is typed, so the image shows the empty form.
		save(login, "login");
		((TextView) login.findViewById(R.id.cet_login_account)).setText(System.getProperty("account", "13800000001"));
		((TextView) login.findViewById(R.id.cet_login_password)).setText(System.getProperty("password", PASSWORD));
		login.findViewById(R.id.btn_login_action).performClick();
		RushActivity rush = start(RushActivity.class, waitForNextActivity(login));
		// The home page's index numbers arrive in replies, so they are let in before the image is
		// drawn.
		settle();
		save(rush, "rush");
		System.out.println("刷题进度: " + text(rush, R.id.tv_shuati_prog) + text(rush, R.id.tv_shuati_prog_base)
				+ "  完成率: " + text(rush, R.id.tv_stage) + "  一站到底: " + text(rush, R.id.tv_yzdd)
				+ "  一马当先: " + text(rush, R.id.tv_ymdx) + "  " + text(rush, R.id.tv_range));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void save(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The decor view is measured and laid out at a fixed 480x800 so that draw has a size and
		// every run gives images of the same size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/start");
		// An existing directory is fine, so the result of mkdirs is not checked.
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		// PNG is lossless, so the quality argument has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("saved " + new File(dir, name + ".png").getAbsolutePath());
	}
}
