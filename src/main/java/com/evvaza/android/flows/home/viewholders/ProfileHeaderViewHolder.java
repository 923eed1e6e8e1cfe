/*
 * Top row of the drawer, showing the user's picture, full name and age. It has back, edit and
 * profile tap targets, each reported to the listener with a different string id. The UserInfo is
 * fixed when the holder is built, and bind ignores its MenuItem2, filling views only for a
 * non-null, valid user.
 */
package com.evvaza.android.flows.home.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvaza.android.R;
import com.evvaza.android.flows.home.NavigationItemListener;
import com.evvaza.android.models.response.UserInfo;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.ImageLoader;

import customview.views.CustomTextView;

import java.text.NumberFormat;
import java.util.Locale;

public class ProfileHeaderViewHolder extends MenuViewHolder implements View.OnClickListener {
  private static final int ROTATION_DEGREES = 180;
  private NavigationItemListener listener;
  private CustomTextView         nameText;
  private CustomTextView         ageText;
  private ImageView              profileImage;
  private UserInfo               userInfo;

  public ProfileHeaderViewHolder(View itemView, NavigationItemListener listener, UserInfo user) {
    super(itemView);
    nameText = itemView.findViewById(R.id.tvUserName);
    profileImage = itemView.findViewById(R.id.profile_image);
    ageText = itemView.findViewById(R.id.tvUserAge);
    this.listener = listener;
    this.userInfo = user;
    ImageView backBtn = itemView.findViewById(R.id.img_back);
    ImageView editBtn = itemView.findViewById(R.id.img_edit_profile_home);
    LinearLayout containerProfile = itemView.findViewById(R.id.linear_navigation_profile_header_container);

    // For Arabic the back arrow is turned 180 degrees so it points the other way.
    if (AppPreferences.getLanguage().equals("ar")) {
      backBtn.setRotation(ROTATION_DEGREES);
    }

    backBtn.setOnClickListener(this);
    editBtn.setOnClickListener(this);
    containerProfile.setOnClickListener(this);
  }

  /**
   * INVISIBLE rather than GONE keeps the space of a hidden name or age. A dob of 0, or an age of 0
   * from AppUtils.getAge, hides the age. The age is formatted with the default-locale
   * NumberFormat, so 30 is shown in the device's digits followed by the age label.
   */
  private void bindProfile(String name, long dob, String pictureUrl) {
    ImageLoader.loadUrlImage(profileImage, pictureUrl, R.drawable.user_black);
    if (name != null && name.length() > 0) {
      nameText.setVisibility(View.VISIBLE);
      nameText.setText(name);
    } else{
      nameText.setVisibility(View.INVISIBLE);
    }
    if (dob !=0) {
      int age = AppUtils.getAge(dob);
      if(age != 0) {
        ageText.setVisibility(View.VISIBLE);
        ageText.setText(String.format("%s %s", NumberFormat.getInstance(Locale.getDefault()).format(age), AppUtils.getString2(R.string.age)));
      } else {
        ageText.setVisibility(View.INVISIBLE);
      }
    } else {
      ageText.setVisibility(View.INVISIBLE);
    }
  }

  @Override public void bind(MenuItem2 item) {
    // For a null or invalid user nothing is bound, and the views keep what the layout or an
    // earlier bind gave them.
    if(userInfo!=null && userInfo.isValid()){
      // The "%s %s" format always gives at least a space, so on this path the name is never empty
      // and the name view is shown.
      bindProfile(String.format("%s %s", userInfo.getFirstName(), userInfo.getLastName()), userInfo.getDob(), userInfo.getPictureUrl());
    }
  }

  @Override public void onClick(View v) {
    // Each target maps to its own string id: back, edit_profile or profile. Any other view id is
    // ignored.
    switch (v.getId()) {
      case R.id.img_back:
        listener.onItemClick(R.string.back, v.getId(), getAdapterPosition());
        break;
      case R.id.img_edit_profile_home:
        listener.onItemClick(R.string.edit_profile, v.getId(), getAdapterPosition());
        break;
      case R.id.linear_navigation_profile_header_container:
        listener.onItemClick(R.string.profile, v.getId(), getAdapterPosition());
        break;
      default:
        break;
    }
  }
}
