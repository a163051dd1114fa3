// Stand-in for config.ForageConfig, the Forage SDK's ForageConfig under another name: the same
// class as q90.d_2.
package config

typealias ForageConfig = q90.d_2
