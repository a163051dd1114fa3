/*
 * Names the two generated tag ids so every tag read and write uses one key.
 */
package ui.pooling

import com.main.mirobex.R

/**
 * The view tag keys that the pooling container keeps its state under.
 */
internal object PoolingTagIds {
    val pooling_container_listener_holder_tag = R.id.pooling_container_listener_holder_tag
    val is_pooling_container_tag = R.id.is_pooling_container_tag
}
