/*
 * Runs application startup: it probes the network, logs in, copies the server's user and upgrade
 * data into ApiConfig, loads the theme and stored settings, then shows the main menu. The
 * constructor starts two helper threads with this loop. login() then either calls requestLogin()
 * or, when the first check fails, probes the test URL directly to choose between a network hint
 * screen and exitApp(). Progress and errors are reported only by writing view.loadingText. The
 * static methods taking a GameLoop give other classes in the package access to the private fields
 * and to the two upgrade dialogs.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

public final class GameLoop {

	private LoadingSplashCanvas view;
	/**
	 * Set by login() once it has chosen a path, before any login request is sent; waitUntilReady()
	 * polls it.
	 */
	private boolean ready = false;
	/**
	 * True only when the first connection check failed but the direct probe of the test URL
	 * answered with HTTP 200.
	 */
	private boolean needsCmwap = false;
	/**
	 * These three are filled from bracket_info in requestLogin(); they stay null unless the server
	 * sends that object.
	 */
	private String updateType;
	private String versionUpgradeInfo;
	private String loadUrl;
	private String testUrl = "http://www.baidu.com";
	/**
	 * Set only after all three bracket_info strings were read; it decides whether
	 * ChoiceDispatchThread is started.
	 */
	private boolean bracketReceived = false;

	public GameLoop(LoadingSplashCanvas canvas) {
		view = canvas;
		// Both helper threads are started here and receive this loop; the constructor does not
		// call login() itself.
		new RefreshThread3(this).start();
		new LoadThread2(this).start();
	}

	public final void login()
	{
		// Any exception escaping the steps below, including one from requestLogin(), is swallowed
		// here, so the splash screen keeps its last message.
		try{
        AppManager.init(ApiConfig.cartoonApp);
        boolean hasNet = HttpClient.checkConnection(testUrl);
        if (hasNet) {
            view.loadingText = "正在登陆……";
            ready = true;
            requestLogin();
        } else {
            // ready is set before the slower probe below, so waitUntilReady() stops waiting even
            // while the probe runs.
            ready = true;
            try {
                int testRspCode = 0;
                HttpConnection c = null;
                try {
                    // Raw connection probe: an IOException leaves testRspCode at 0, which counts
                    // as no network.
                    c = (HttpConnection) Connector.open(testUrl);
                    testRspCode = c.getResponseCode();
                } catch (IOException e) {
                } finally {
                    if (c != null) {
                        try {
                            c.close();
                        } catch (IOException e) {
                        }
                    }
                }
                if (testRspCode == 200) {
                    needsCmwap = true;
                } else {
                    needsCmwap = false;
                }
            } catch (Exception e) {
            }
            // If the probe worked, a network hint screen is shown after a two-second pause;
            // otherwise the app shuts down.
            if (needsCmwap) {
                view.loadingText = "请选择Cmwap接入点……";
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e1) {
                }
                new NetworkHintScreen().show();
                new PausedResetThread(this).start();
            } else {
                exitApp();
            }
        }
		}catch(Exception e){}
	}

	/**
	 * Shows two messages three seconds apart, then asks the platform to destroy the MIDlet, so the
	 * calling thread is blocked for about six seconds.
	 */
	private void exitApp() {
        view.loadingText = "无可用网络，请您稍后重试";
        try {
            Thread.sleep(3000);
        } catch (InterruptedException ex) {
        }
        view.loadingText = "程序3秒后自动退出";
        try {
            Thread.sleep(3000);
        } catch (InterruptedException ex) {
        }
        ((MIDlet) ApiConfig.cartoonApp).notifyDestroyed();
	}

	private void requestLogin()
	{
        // Client info joins platform, configuration, profiles and memory in KB with '|'. For
        // example, P, CLDC-1.1, MIDP-2.0, 2048 and 512 give
        // Client_Info_is_P|CLDC-1.1|MIDP-2.0|2048KB|512KB.
        String ua = System.getProperty("microedition.platform");
        String cldc = System.getProperty("microedition.configuration");
        String midp = System.getProperty("microedition.profiles");
        String total = String.valueOf((Runtime.getRuntime().totalMemory() / 1024));
        String free = String.valueOf(Runtime.getRuntime().freeMemory() / 1024);
        StringBuffer clintInfo = new StringBuffer();
        clintInfo.append("Client_Info_is_");
        if (ua != null) {
            clintInfo.append(ua);
        } else {
            clintInfo.append("UA_is_unknow");
        }
        clintInfo.append("|");
        if (cldc != null) {
            clintInfo.append(cldc);
        } else {
            clintInfo.append("CLDC_is_unknow");
        }
        clintInfo.append("|");
        if (midp != null) {
            clintInfo.append(midp);
        } else {
            clintInfo.append("MIDP_is_unknow");
        }
        clintInfo.append("|");
        if (total != null) {
            clintInfo.append(total);
        } else {
            clintInfo.append("totalMemory_is_unknow");
        }
        clintInfo.append("KB|");
        if (free != null) {
            clintInfo.append(free);
        } else {
            clintInfo.append("freeMemory_is_unknow");
        }
        clintInfo.append("KB");
        String cs = clintInfo.toString().trim();
        // Stored before the login request below is sent.
        ApiConfig.clientInfo = cs;

        // Screen size travels as query parameters; a null or empty reply takes the final else
        // branch and ends the app.
        String rs = HttpClient.request(ApiConfig.baseUrl + ApiConfig.userLoginAction + "&width=" + ApiConfig.screenWidth + "&height=" + ApiConfig.screenHeight, true);
		if (rs != null && !rs.equals(""))
		{
            // Holds the encoded user_time token. It stays null if user_info or user_time is
            // missing, or if parsing fails before that key is reached.
            String rs2 = null;
			try {
                JsonObject jo = new JsonObject(rs);
                if (jo.has("user_info")) {
                    JsonObject jo2 = jo.getJsonObject("user_info");
                    if (jo2.has("user_time")) {
                        rs2 = jo2.getString("user_time");
                    }
                    if (jo2.has("nick_name")) {
                        ApiConfig.nickName = jo2.getString("nick_name");
                    }
                    if (jo2.has("sex")) {
                        ApiConfig.sex = jo2.getString("sex");
                    }
                    if (jo2.has("birthday")) {
                        String birthday = jo2.getString("birthday").trim();
                        if (birthday.equals("")) {
                            ApiConfig.birthYear = "1";
                            ApiConfig.birthMonth = "1";
                        } else {
                            try {
                                // Splits on the first '-': 1990-05 gives year 1990 and month 05,
                                // while 1990-05-12 gives month 05-12. A birthday with no '-' makes
                                // substring throw, and both parts fall back to 1.
                                ApiConfig.birthYear = birthday.substring(0, birthday.indexOf("-"));
                                ApiConfig.birthMonth = birthday.substring(birthday.indexOf("-") + 1);
                            } catch (Exception e) {
                                ApiConfig.birthYear = "1";
                                ApiConfig.birthMonth = "1";
                            }
                        }
                    }
                    if (jo2.has("signature")) {
                        ApiConfig.signature = jo2.getString("signature");
                    }
                }
                if (jo.has("bracket_info")) {
                    // If any of the three keys is missing, the exception is swallowed and
                    // bracketReceived stays false, but fields read before the missing key keep
                    // their values.
                    try {
                        JsonObject bracket = jo.getJsonObject("bracket_info");
                        updateType = bracket.getString("update_type");
                        versionUpgradeInfo = bracket.getString("version_upgrade");
                        loadUrl = bracket.getString("load_url");
                        bracketReceived = true;
                    } catch (Exception e) {
                    }
                }
			} catch (JsonException jsone) {
                // A parsing error only changes the status text; the token check below still
                // decides the outcome.
                view.loadingText = "登陆操作返回数据异常";
			}

            if (rs2 != null) {
                TokenDecoder decoder = new TokenDecoder();
                // The decoded token must look like id##c##time: 42##ab##t1 yields userId 42, c ab
                // and serverTime t1. A missing ## makes substring throw and a non-numeric id makes
                // parseLong throw; both escape to login()'s catch.
                rs2 = decoder.decode(rs2);

                int d = rs2.indexOf("##");
                String userId = rs2.substring(0, d);
                String ctime = rs2.substring(d + 2, rs2.length());

                d = ctime.indexOf("##");
                String c = ctime.substring(0, d);
                String serverTime = ctime.substring(d + 2, ctime.length());

                ApiConfig.loginState = new ContentApi(Long.parseLong(userId), c, serverTime);
                view.loadingText = "正在进入……";

                AppManager.init(ApiConfig.cartoonApp);
                ScreenManager screenManager = null;
                ScreenManager mainm = null;
                try {
                    // a2 becomes ApiConfig.screenManager only if a0 also opens; the theme and
                    // localization come from a0, using its first theme name.
                    mainm = ScreenManager.open("/theme/a2.res");
                    screenManager = ScreenManager.open("/theme/a0.res");
                    ApiConfig.screenManager = mainm;
                } catch (Exception e) {
                }
                StyleManager.getInstance().applyTheme(screenManager.getTheme(screenManager.getThemeNames()[0]));
                StyleManager.getInstance().setBundle(screenManager.getLocalization("chinesekey", "zh_cn"));

                String s = null;
                AppManager.getInstance().setOption(2);
                // Record slots for appName are 1 font size, 2 auto-play seconds, 3 backlight flag
                // and 4 download path. A missing slot is written with its default; for slots 2 and
                // 3 the ApiConfig value is then left as it was.
                RecordStoreUtil record = new RecordStoreUtil();
                try {
                    s = RecordStoreUtil.readRecord(ApiConfig.appName, 1);
                    if (s == null) {
                        record.saveRecord(ApiConfig.appName, 1, "0");
                        FontManager.setDefaultFont(FontManager.createSystemFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                        ApiConfig.fontSize = 0;
                    } else {
                        // Font record: 2 is large, 1 is medium and anything else is small;
                        // fontSize mirrors the choice as 2, 1 or 0.
                        if (s.equals("2")) {
                            FontManager.setDefaultFont(FontManager.createSystemFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE));
                            ApiConfig.fontSize = 2;
                        } else if (s.equals("1")) {
                            FontManager.setDefaultFont(FontManager.createSystemFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
                            ApiConfig.fontSize = 1;
                        } else {
                            FontManager.setDefaultFont(FontManager.createSystemFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                            ApiConfig.fontSize = 0;
                        }
                    }
                    s = RecordStoreUtil.readRecord(ApiConfig.appName, 2);
                    if (s == null) {
                        record.saveRecord(ApiConfig.appName, 2, "3");
                    } else {
                        // Only 2 to 6 are accepted; any other stored value leaves autoPlaySeconds
                        // unchanged.
                        if (s.equals("2")) {
                            ApiConfig.autoPlaySeconds = 2;
                        } else if (s.equals("3")) {
                            ApiConfig.autoPlaySeconds = 3;
                        } else if (s.equals("4")) {
                            ApiConfig.autoPlaySeconds = 4;
                        } else if (s.equals("5")) {
                            ApiConfig.autoPlaySeconds = 5;
                        } else if (s.equals("6")) {
                            ApiConfig.autoPlaySeconds = 6;
                        }
                    }
                    s = RecordStoreUtil.readRecord(ApiConfig.appName, 3);
                    if (s == null) {
                        record.saveRecord(ApiConfig.appName, 3, "false");
                    } else {
                        // This must follow the slot 2 read, because true doubles autoPlaySeconds,
                        // e.g. 3 gives 6; an unrecognised value also gives 6.
                        if (s.equals("true")) {
                            ApiConfig.backlightSeconds = ApiConfig.autoPlaySeconds << 1;
                        } else if (s.equals("false")) {
                            ApiConfig.backlightSeconds = 0;
                        } else {
                            ApiConfig.backlightSeconds = 6;
                        }
                    }
                    s = RecordStoreUtil.readRecord(ApiConfig.appName, 4);
                    if (s == null) {
                        record.saveRecord(ApiConfig.appName, 4, "");
                    } else {
                        ApiConfig.downloadPath = s;
                    }
                } catch (Exception f) {
                    FontManager.setDefaultFont(FontManager.createSystemFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                    ApiConfig.fontSize = 0;
                    ApiConfig.autoPlaySeconds = 3;
                    ApiConfig.backlightSeconds = 0;
                    ApiConfig.downloadPath = "";
                }

                // After the menu is shown, the upgrade dispatch thread starts only when
                // bracket_info was complete.
                AppScreens.getInstance().getMainMenu().show();
                new LongPauseResetThread(this).start();
                if (bracketReceived) {
                    new ChoiceDispatchThread(this).start();
                }
            } else {
                // The reply arrived but carried no token: two messages are shown over about 4.5
                // seconds, then the MIDlet is destroyed.
                view.loadingText = "服务器返回登陆信息异常";
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                }
                view.loadingText = "请重新登陆";
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException ex) {
                }
                ((MIDlet) ApiConfig.cartoonApp).notifyDestroyed();
            }
		} else {
			view.loadingText = "登陆失败   请重新登陆";
			try {
				Thread.sleep(3000);
			} catch (InterruptedException ex) {
			}
			((MIDlet) ApiConfig.cartoonApp).notifyDestroyed();
		}
	}


	/**
	 * Sleeps in one-second steps; after more than 60 checks without ready it calls exitApp(),
	 * which destroys the MIDlet.
	 */
	static void waitUntilReady(GameLoop loop) {
		int i = 0;
		while (!loop.ready) {
			i++;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			if (i > 60) {
				loop.exitApp();
			}
		}
	}

    static LoadingSplashCanvas getView(GameLoop loop) {
        return loop.view;
    }

    /**
     * Sets the loop's view to null and returns that null.
     */
    static LoadingSplashCanvas clearView(GameLoop loop, LoadingSplashCanvas canvas) {
        loop.view = null;
        return loop.view;
    }

    static String getUpdateType(GameLoop loop) {
        return loop.updateType;
    }

    /**
     * Optional upgrade dialog: read-only versionUpgradeInfo text with an OpenLinkCommand and a
     * DismissCommand. The forced variant below swaps these for OpenDecodedLinkCommand and
     * ExitCommand4.
     */
    static void showVersionUpgradeDialog(GameLoop loop) {
        GameLoop loop1 = loop;
        Dialogs dialog = new Dialogs();
        dialog.setTitle("更新提示");
        dialog.setLayout(new BorderLayout());
        TextField textField = new TextField();
        textField.setText(loop1.versionUpgradeInfo);
        textField.setEditable(false);
        dialog.addComponent("Center", textField);
        OpenLinkCommand cmd = new OpenLinkCommand(loop1, "立即更新");
        dialog.addCommand(cmd);
        DismissCommand cmd1 = new DismissCommand(loop1, "下次升级");
        dialog.addCommand(cmd1);
        dialog.show();
    }

    static void showForcedUpgradeDialog(GameLoop loop) {
        GameLoop loop1 = loop;
        Dialogs dialog = new Dialogs();
        dialog.setTitle("更新提示");
        dialog.setLayout(new BorderLayout());
        TextField textField = new TextField();
        textField.setText(loop1.versionUpgradeInfo);
        textField.setEditable(false);
        dialog.addComponent("Center", textField);
        OpenDecodedLinkCommand cmd = new OpenDecodedLinkCommand(loop1, "立即更新");
        dialog.addCommand(cmd);
        ExitCommand4 cmd1 = new ExitCommand4(loop1, "退出");
        dialog.addCommand(cmd1);
        dialog.show();
    }

    /**
     * Stores url on the loop and returns the stored value.
     */
    static String setLoadUrl(GameLoop loop, String url) {
        loop.loadUrl = url;
        return loop.loadUrl;
    }

    static String getLoadUrl(GameLoop loop) {
        return loop.loadUrl;
    }
}
