/*
 * Draws the splash screen and reacts to the view model's state stream. The outer composable
 * collects that state, turns progress states into status text and starts the given intent once a
 * launch event arrives. It then hands the text to the String overload, which only lays out the
 * status line, logo, tagline and disclaimer. That keeps the drawing free of view model access.
 */
package com.selterex.app.ui.splash

import android.content.Intent

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.selterex.app.viewmodel.LaunchEvent
import com.selterex.app.viewmodel.ProgressMessage
import com.selterex.app.viewmodel.SplashViewModel
import com.sports.schedules.football.ncaa.R

@Composable
fun SplashScreen(
    intent: Intent,
    viewModel: SplashViewModel = viewModel()
) {
    // Held with plain remember, so the text resets to empty on recreation until the next progress
    // state arrives.
    var progressMessage by remember { mutableStateOf("") }
    // Held with rememberSaveable, so after recreation the flag stays true and the intent is not
    // started a second time.
    var launched by rememberSaveable { mutableStateOf(false) }
    val uiState by viewModel.state.collectAsState()

    // Any other state changes nothing, so the last progress text stays on screen.
    when (val state = uiState) {
        is LaunchEvent -> {
            val context = LocalContext.current
            // Keyed on the state: a new launch event restarts the effect, but the launched flag
            // still allows only one startActivity call.
            LaunchedEffect(state) {
                if (!launched) {
                    launched = true
                    context.startActivity(intent)
                }
            }
        }
        is ProgressMessage -> {
            // This is written during composition. With the default structural equality, writing
            // the same string again does not trigger another recomposition.
            progressMessage = state.text
        }
        else -> {}
    }

    Surface(
        color = colorResource(R.color.splash_background),
        modifier = Modifier.fillMaxSize()
    ) {
        // This resolves to the String overload below, not a recursive call, because the argument
        // is a String.
        SplashScreen(progressMessage)
    }
}

@Composable
fun SplashScreen(status: String) {
    // Children are placed in the Box independently. The status sits at the top, the logo block
    // starts 166dp down, and the disclaimer is pinned to the bottom, so they overlap only if the
    // screen is short.
    Box(modifier = Modifier.fillMaxSize()) {
        Text(
            text = status,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .padding(top = 40.dp)
                .padding(horizontal = 20.dp),
            color = colorResource(android.R.color.white),
            textAlign = TextAlign.Center,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.SansSerif
        )

        // logo
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .wrapContentSize()
                .padding(start = 10.dp, top = 166.dp, end = 10.dp),
            verticalArrangement = Arrangement.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.icon),
                contentDescription = "",
                modifier = Modifier
                    .size(140.dp, 140.dp)
                    .align(Alignment.CenterHorizontally)
            )

            // The tagline fills the column's width so that the centred text lines up under the
            // 140dp logo.
            Text(
                text = stringResource(R.string.splash_tagline),
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 16.dp),
                color = colorResource(android.R.color.white),
                textAlign = TextAlign.Center,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.SansSerif
            )
        }

        // The disclaimer is aligned to the bottom of the full-size Box, so it stays at the
        // screen's bottom edge whatever the status text's length.
        Text(
            text = stringResource(R.string.disclaimer),
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(20.dp),
            color = colorResource(R.color.text_splash_disclaimer),
            textAlign = TextAlign.Center,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.SansSerif
        )
    }
}
