// Stand-in for ShareSDK (mob.com) cn.sharesdk.framework.Platform: the app uses it only as a type.
package cn.sharesdk.framework;

public class Platform {
}
