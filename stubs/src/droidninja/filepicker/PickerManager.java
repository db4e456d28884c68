package droidninja.filepicker;

/**
 * Stand-in for Android-FilePicker's PickerManager (the library is not served here): whether the
 * last pick was for videos. util.picker.ImagePicker sets it on each pick.
 */
public class PickerManager {
	private static final PickerManager instance = new PickerManager();
	private boolean showVideos;

	public static PickerManager getInstance() {
		return instance;
	}

	public void setShowVideos(boolean showVideos) {
		this.showVideos = showVideos;
	}

	public boolean showVideo() {
		return showVideos;
	}
}
