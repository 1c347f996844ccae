// Stand-in for the mixi SDK's request methods.
package jp.mixi.android.sdk;

public enum HttpMethod {
	GET, POST
}
