// Stand-in for the IM SDK's bundled network library: the request type named by ApiCallback (the app only names it).
package com.sea_monster.network;

public abstract class AbstractHttpRequest {
}
