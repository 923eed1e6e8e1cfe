package com.evvaza.android.flows.editprofile;

/**
 * Final and memberless: it cannot be subclassed and holds no state.
 */
public final class EditProfileStub {
}
