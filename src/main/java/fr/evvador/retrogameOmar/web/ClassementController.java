package fr.evvador.retrogameOmar.web;

import fr.evvador.retrogameOmar.service.ScoreService;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;

/**
 * Controleur web MVC : la page /classement (vue Thymeleaf "classement") avec le classement
 * general, le message flash eventuel de l'import et le bouton "Importer les scores".
 */
@Controller
public class ClassementController {

	private final ScoreService service;

	public ClassementController(ScoreService service) {
		this.service = service;
	}

	@GetMapping("/classement")
	public String classement(Model model) {
		model.addAttribute("scores", service.classement(null));
		return "classement";
	}
}
