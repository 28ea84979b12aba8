// Stands in for the platform's class: a step's named arguments, name to value.
package com.brinofen.hilib;

import java.util.HashMap;

public class HiATLParam extends HashMap<String, String> {
}
