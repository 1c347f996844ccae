// Stand-in for the mixi SDK's settings of a container: the app's client id and the selector.
package jp.mixi.android.sdk;

public class Config {
	public String clientId;
	public int selector;
}
