package fr.evvador.retrogameOmar.dto;

import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import java.time.LocalDate;

/**
 * Score envoye pour etre enregistre (corps JSON de POST /api/scores, ou une ligne du CSV).
 */
public record ScoreDemande(
		@NotBlank String pseudo,
		@NotBlank String codeJeu,
		@Min(0) int points,
		@NotNull LocalDate datePartie) {
}
