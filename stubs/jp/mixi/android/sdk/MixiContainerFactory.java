// Stand-in for the mixi SDK's factory of containers.
package jp.mixi.android.sdk;

public class MixiContainerFactory {

	public static MixiContainer getContainer(Config config) {
		return new MixiContainer(config);
	}
}
