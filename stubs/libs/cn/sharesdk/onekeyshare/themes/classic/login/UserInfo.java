// Stand-in for ShareSDK OnekeyShare (not served by any registry here): the user data a sign-in registers; sign-in is a host service, not rebuilt.
package cn.sharesdk.onekeyshare.themes.classic.login;

public class UserInfo {
}
