package app.navigation.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.billing3.RemoveAdsScreen

/** The remove-ads sheet (Route.Sheet.RemoveAds): closing it pops the sheet. */
@Composable
fun RemoveAdsSheet(navController: NavHostController) {
    RemoveAdsScreen(onDismiss = { navController.popBackStack() })
}
