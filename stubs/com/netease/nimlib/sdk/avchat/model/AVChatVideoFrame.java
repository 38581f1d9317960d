package com.netease.nimlib.sdk.avchat.model;

/** Stand-in for the IM SDK's video frame (a type in the app's call views; the in-process IM makes no calls). */
public class AVChatVideoFrame {
}
