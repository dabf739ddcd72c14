// Stand-in for the Sailthru Mobile SDK's in-app Message (com.sailthru.mobile.sdk.model), written from
// the app's callers: a push message's title, text, custom attributes and creation time, parcelable.
package com.sailthru.mobile.sdk.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Message implements Parcelable {
  private final String title;
  private final String text;
  private final Map<String, String> attributes;
  private final Date createdAt;

  public Message(String title, String text, Map<String, String> attributes, Date createdAt) {
    this.title = title;
    this.text = text;
    this.attributes = attributes == null ? new HashMap<>() : attributes;
    this.createdAt = createdAt;
  }

  public String getTitle() {
    return title;
  }

  public String getText() {
    return text;
  }

  /** The message's custom key-value pairs; empty when it has none. */
  public Map<String, String> getAttributes() {
    return attributes;
  }

  public Date getCreatedAt() {
    return createdAt;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(title);
    out.writeString(text);
    Bundle bundle = new Bundle();
    for (Map.Entry<String, String> entry : attributes.entrySet()) {
      bundle.putString(entry.getKey(), entry.getValue());
    }
    out.writeBundle(bundle);
    out.writeLong(createdAt == null ? -1 : createdAt.getTime());
  }

  public static final Creator<Message> CREATOR = new Creator<Message>() {
    @Override
    public Message createFromParcel(Parcel in) {
      String title = in.readString();
      String text = in.readString();
      Bundle bundle = in.readBundle(Message.class.getClassLoader());
      Map<String, String> attributes = new HashMap<>();
      for (String key : bundle.keySet()) {
        attributes.put(key, bundle.getString(key));
      }
      long time = in.readLong();
      return new Message(title, text, attributes, time < 0 ? null : new Date(time));
    }

    @Override
    public Message[] newArray(int size) {
      return new Message[size];
    }
  };
}
