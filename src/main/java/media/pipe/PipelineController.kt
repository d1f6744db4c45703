/*
 * Combines player controls and link-session calls into the single type LinkManager exposes.
 */
package media.pipe

import app.player.PlayerControl
import player.LinkSession

interface PipelineController : PlayerControl, LinkSession
