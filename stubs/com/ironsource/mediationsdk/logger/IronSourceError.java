// Stand-in for the IronSource SDK: the error passed to failure callbacks; it carries no detail.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
