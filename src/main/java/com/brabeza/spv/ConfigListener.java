/*
 * Declares a single callback that receives a Configuration to apply.
 */
package com.brabeza.spv;

import com.brabeza.Configuration;

public interface ConfigListener {

    void applyConfig(Configuration config);
}
