package com.syvatix.aphone.baseapp.host;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the start command's runner (README). Starts the stand-in server and the app at its launcher,
 * then does the steps of -Dsteps, separated by ';':
 * tap:ID, text:TEXT, type:ID=TEXT, row:ID=N, scroll:ID, back, wait:N, restart, notify:N, sms:ID, photo:PATH.
 * After each step it prints the screen and writes target/screens/stepNN.png; a step that can't be done
 * ends the run with a failure that says why.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

	@Test
	public void run() {
		Host host = Host.launch();
		File dir = new File(System.getProperty("screens.dir", "target/screens"));
		show(host, dir, 0, "start");
		String steps = System.getProperty("steps", "").trim();
		int n = 0;
		for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
			step = step.trim();
			if (step.isEmpty()) {
				continue;
			}
			n++;
			int colon = step.indexOf(':');
			String verb = colon < 0 ? step : step.substring(0, colon).trim();
			String arg = colon < 0 ? "" : step.substring(colon + 1).trim();
			String[] kv = arg.split("=", 2);
			switch (verb) {
			case "tap":
				host.tap(arg);
				break;
			case "text":
				host.tapText(arg);
				break;
			case "type":
				host.type(kv[0].trim(), kv.length > 1 ? kv[1] : "");
				break;
			case "row":
				host.tapRow(kv[0].trim(), Integer.parseInt(kv[1].trim()));
				break;
			case "scroll":
				host.scroll(arg);
				break;
			case "back":
				host.back();
				break;
			case "wait":
				host.waitSeconds(Integer.parseInt(arg));
				break;
			case "restart":
				host.restart();
				break;
			case "notify":
				host.tapNotification(Integer.parseInt(arg));
				break;
			case "sms":
				host.type(arg, host.smsCode());
				break;
			case "photo":
				host.photo(new File(arg));
				break;
			default:
				throw new AssertionError("unknown step \"" + step + "\"");
			}
			show(host, dir, n, step);
		}
	}

	private static void show(Host host, File dir, int n, String step) {
		File png = new File(dir, String.format("step%02d.png", n));
		System.out.println("== step " + n + ": " + step);
		System.out.print(host.screen());
		for (android.content.Intent i : host.outside) {
			System.out.println("opened outside the app: " + i);
		}
		host.outside.clear();
		host.png(png);
		System.out.println("picture: " + png.getPath());
	}
}
