/*
 * Exposes scores as JSON under /api/scores. GET returns the ranking from ScoreService.classement,
 * optionally for one game. POST validates a ScoreDemande and forwards it to
 * ScoreService.enregistrer. The Either returned by the service decides the HTTP status, so refusal
 * messages travel as values rather than exceptions.
 */
package fr.evvador.retrogameOmar.web;

import fr.evvador.retrogameOmar.dto.ScoreDemande;
import fr.evvador.retrogameOmar.dto.ScoreReponse;
import fr.evvador.retrogameOmar.service.ScoreService;

import io.vavr.control.Either;

import jakarta.validation.Valid;

import java.util.List;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Controleur REST : les chemins qui repondent en JSON, sous /api/scores.
 *
 * Ce n'est PAS du MVC : pas de vues ici.
 */
@RestController
@RequestMapping("/api/scores")
public class ScoreController {

	private final ScoreService service;

	public ScoreController(ScoreService service) {
		super();
		this.service = service;
	}

	

	/**
	 * Classement : GET /api/scores (general) ou GET /api/scores?jeu=TETRIS (par jeu).
	 *
	 * @RequestParam : c'est le "?jeu=..." de l'adresse.
	 * required = false -> le parametre est OPTIONNEL : si l'utilisateur ne met pas ?jeu=, ce
	 * n'est pas une erreur, on affiche le classement general.
	 * (C'est different du @PathVariable, qui est cense toujours etre la.)
	 */
	@GetMapping
	public List<ScoreReponse> classement(@RequestParam(required = false) String jeu) {
		// The jeu value goes through unchanged. An absent parameter arrives as null and "?jeu="
		// with nothing after it arrives as an empty string, and the service treats both as the
		// general ranking.
		return service.classement(jeu);
	}

	/**
	 * Ajout d'un score : POST /api/scores, avec le JSON du score dans le corps (@RequestBody).
	 *
	 * @Valid : OBLIGATOIRE pour que les validations du ScoreDemande (validators que nous avons mis dans le DTO)
	 * (@NotBlank, @Min...) s'executent. Sans @Valid, elles seraient IGNOREES.
	 * "ajouter" :
	 * 1) JSON ---> Spring le transforme tout seul en objet
	 * 2) le service verifie que tout est bon
	 * 3) si oui => CREE le score
	 * 4) sinon => erreur 
	 */
	@PostMapping
	public ResponseEntity<?> ajouter(@Valid @RequestBody ScoreDemande demande) {

		// Erreur renvoyee si le score est refuse par le service, sinon reponse
		Either<String, ScoreReponse> resultat = service.enregistrer(demande);
		// A Right holds the saved score and gives 201 Created with it as the body. A Left holds
		// the refusal text, wrapped in Erreur so the 400 body reads {"message": "..."}. Requests
		// that fail @Valid never get here, because Spring rejects them before the method runs.
		return resultat.isRight() 
			? ResponseEntity.status(HttpStatus.CREATED).body(resultat.get())
			: ResponseEntity.badRequest().body(new Erreur(resultat.getLeft()));

	}

	/**
	 * Petit "record" pour renvoyer un message d'erreur en JSON ({"message":"..."}).
	 */
	public record Erreur(String message) {

	}
}
