package com.brarano.app.ui.event;

import android.os.Bundle;

/**
 * A step of sign-up or sign-in handing its values on: type says which step, bundle holds them.
 */
public class EventMessage {
    public Bundle bundle;
    public int type;
}
