package net.renvato.android.streaming.entity;

/**
 * A user of the app. SplashScreen's DownloadStatesTask names the type and reads nothing from it.
 */
public class User {
}
