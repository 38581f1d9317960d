package com.netease.nimlib.sdk.avchat.model;

/** Stand-in for the IM SDK's joined call channel (a type in the app's call views; the in-process IM makes no calls). */
public class AVChatChannelInfo {
}
