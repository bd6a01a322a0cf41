/*
 * Settings form with four rows: font size, auto-play speed, screen backlight and download path.
 * The constructor turns the current ApiConfig values into selections. The path button opens a
 * directory picker that writes back through setPath. saveSettings stores each choice as a string
 * through RecordStoreUtil under keys 1 to 4 for ApiConfig.appName, and a changed font ends the
 * MIDlet after the save message.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

public final class SettingsScreen extends Screen {
  private ChoiceGroup fontChoice;

  private ChoiceGroup speedChoice;

  private ChoiceGroup lightChoice;

  private ActionButton pathField;

  /**
   * Font size read at construction (0, 1 or 2), kept so that saveSettings can tell whether the
   * font changed.
   */
  private int fontIndex;

  public SettingsScreen() {
    super();
    this.setScrollable(false);
    this.setTitle("设置");
    this.setLayout(new GridLayout(2));
    this.fontChoice = new ChoiceGroup(new String[] {"大", "中", "小"});
    final Panel fontPanel;
    (fontPanel = new Panel()).setLayout(new GridLayout(1));
    final CellRenderer fontLabel;
    (fontLabel = new Label("字体大小：")).getStyle().setFgColor(16748825);
    // Each control is sized to the screen width that is left beside its label.
    this.fontChoice.setWidth(this.getWidth() - fontLabel.getPrefWidth());
    fontPanel.addComponent(fontLabel);
    fontPanel.addComponent(this.fontChoice);
    this.speedChoice = new ChoiceGroup(new String[] {"2秒", "3秒", "4秒", "5秒", "6秒"});
    final Panel speedPanel;
    (speedPanel = new Panel()).setLayout(new GridLayout(1));
    final CellRenderer speedLabel;
    (speedLabel = new Label("播放速度：")).getStyle().setFgColor(16748825);
    this.speedChoice.setWidth(this.getWidth() - speedLabel.getPrefWidth());
    speedPanel.addComponent(speedLabel);
    speedPanel.addComponent(this.speedChoice);
    this.lightChoice = new ChoiceGroup(new String[] {"打开", "关闭"});
    final Panel lightPanel;
    (lightPanel = new Panel()).setLayout(new GridLayout(1));
    final CellRenderer lightLabel;
    (lightLabel = new Label("屏幕常亮：")).getStyle().setFgColor(16748825);
    this.lightChoice.setWidth(this.getWidth() - lightLabel.getPrefWidth());
    lightPanel.addComponent(lightLabel);
    lightPanel.addComponent(this.lightChoice);
    final Panel pathPanel = new Panel(new GridLayout(1));
    (this.pathField = new ActionButton("请设置下载路径")).addActionListener(new OpenBrowserListener(this));
    final CellRenderer pathLabel;
    (pathLabel = new Label("下载路径：")).getStyle().setFgColor(16748825);
    this.pathField.setWidth(this.getWidth() - pathLabel.getPrefWidth());
    pathPanel.addComponent(pathLabel);
    pathPanel.addComponent(this.pathField);
    this.addComponent(fontPanel);
    this.addComponent(speedPanel);
    this.addComponent(lightPanel);
    this.addComponent(pathPanel);
    super.addCommand(new SaveCommand(this, "保存"));
    super.addCommand(new BackToMainCommand(this, "后退"));
    // The choices run from large to small, so the index is 2 minus fontSize: fontSize 0 selects
    // index 2 and fontSize 2 selects index 0. fontIndex keeps fontSize itself; any other value
    // leaves fontIndex at 0 and the choice as it was.
    if (ApiConfig.fontSize == 0) {
      this.fontChoice.setSelectedIndex(2);
      this.fontIndex = 0;
    } else if (ApiConfig.fontSize == 1) {
      this.fontChoice.setSelectedIndex(1);
      this.fontIndex = 1;
    } else if (ApiConfig.fontSize == 2) {
      this.fontChoice.setSelectedIndex(0);
      this.fontIndex = 2;
    }
    // Seconds 2 to 6 map to the index seconds minus 2, so 4 seconds selects index 2; other values
    // leave the choice as it was.
    switch (ApiConfig.autoPlaySeconds) {
    case 2: {
      this.speedChoice.setSelectedIndex(0);
      break;
    }
    case 3: {
      this.speedChoice.setSelectedIndex(1);
      break;
    }
    case 4: {
      this.speedChoice.setSelectedIndex(2);
      break;
    }
    case 5: {
      this.speedChoice.setSelectedIndex(3);
      break;
    }
    case 6: {
      this.speedChoice.setSelectedIndex(4);
      break;
    }
    }
    // Any positive backlight time counts as on; zero or a negative value selects off.
    if (ApiConfig.backlightSeconds > 0) {
      this.lightChoice.setSelectedIndex(0);
    } else {
      this.lightChoice.setSelectedIndex(1);
    }
    // A blank or whitespace-only path shows the prompt text instead.
    if (ApiConfig.downloadPath.trim().equals("")) {
      this.pathField.setText("请设置下载路径");
    } else {
      this.pathField.setText(ApiConfig.downloadPath);
    }
  }

  /**
   * Called by CreateDirCommand with the new folder URL; the value lives only in the button text
   * until saveSettings runs.
   */
  public final void setPath(final String text) {
    this.pathField.setText(text);
  }

  /**
   * The choices are written one at a time, so if a write throws, the earlier ones stay saved and
   * the failure dialog is shown.
   */
  static void saveSettings(final SettingsScreen settingsScreen) {
    try {
      final RecordStoreUtil recordStoreUtil = new RecordStoreUtil();
      // The stored value is 2 minus the index, reversing the constructor's mapping: index 0 saves
      // "2".
      switch (settingsScreen.fontChoice.getSelectedIndex()) {
      case 0: {
	recordStoreUtil.saveRecord(ApiConfig.appName, 1, "2");
	break;
      }
      case 1: {
	recordStoreUtil.saveRecord(ApiConfig.appName, 1, "1");
	break;
      }
      case 2: {
	recordStoreUtil.saveRecord(ApiConfig.appName, 1, "0");
	break;
      }
      }
      // Index i saves i + 2 seconds; for example, index 3 saves "5".
      switch (settingsScreen.speedChoice.getSelectedIndex()) {
      case 0: {
	recordStoreUtil.saveRecord(ApiConfig.appName, 2, "2");
	break;
      }
      case 1: {
	recordStoreUtil.saveRecord(ApiConfig.appName, 2, "3");
	break;
      }
      case 2: {
	recordStoreUtil.saveRecord(ApiConfig.appName, 2, "4");
	break;
      }
      case 3: {
	recordStoreUtil.saveRecord(ApiConfig.appName, 2, "5");
	break;
      }
      case 4: {
	recordStoreUtil.saveRecord(ApiConfig.appName, 2, "6");
	break;
      }
      }
      // Stored as "true" or "false" rather than as a number of seconds.
      switch (settingsScreen.lightChoice.getSelectedIndex()) {
      case 0: {
	recordStoreUtil.saveRecord(ApiConfig.appName, 3, "true");
	break;
      }
      case 1: {
	recordStoreUtil.saveRecord(ApiConfig.appName, 3, "false");
	break;
      }
      }
      // This method writes only the download path back to ApiConfig; the other values go only to
      // the record store.
      ApiConfig.downloadPath = settingsScreen.pathField.getText();
      // The button's current text is saved as the path.
      recordStoreUtil.saveRecord(ApiConfig.appName, 4, settingsScreen.pathField.getText());
      // The sum is 2 exactly when the font is unchanged. fontSize 1 loads as index 1 with
      // fontIndex 1, giving 2; picking index 0 gives 0 + 1 = 1, so the restart branch runs.
      if (settingsScreen.fontChoice.getSelectedIndex() + settingsScreen.fontIndex != 2) {
	// After this dialog call returns, notifyDestroyed tells the platform that the MIDlet has
	// ended.
	Dialogs.show("操作提示", "设置保存成功\n是否重新启动？", "确定", null);
	((MIDlet) ApiConfig.cartoonApp).notifyDestroyed();
      } else {
	Dialogs.show("操作提示", "设置保存成功", "确定", null);
      }

    } catch (Exception ex) {
      // Any exception from the record store writes ends up here.
      Dialogs.show("操作提示", "设置未保存", "确定", null);
    }
  }
}
